package unnamed;

/**
 * A currency that a payment can be made in: its name, its rate to the base currency and whether it
 * is the preferred one; the record that it was read from.
 */
public class DocumentItem2 {

    private final DataRecord record;
    private final String name;
    private final Amount rate;
    private final boolean preferred;

    public DocumentItem2(DataRecord record, String name, Amount rate, boolean preferred) {
        this.record = record;
        this.name = name;
        this.rate = rate;
        this.preferred = preferred;
    }

    public DataRecord getRecord() {
        return record;
    }

    public String getName() {
        return name;
    }

    /** Units of the base currency for one unit of this one. */
    public Amount getRate() {
        return rate;
    }

    public boolean isPreferred() {
        return preferred;
    }

    /** The amount in the base currency, to the grosz. */
    public Amount toBase(Amount amount) {
        return amount.multiply(rate, 2);
    }
}
