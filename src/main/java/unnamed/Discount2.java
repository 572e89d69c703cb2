package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A VAT rate of the dictionary (symbol, rate, name, active flag), as the table VatRate holds it.
 */
public class Discount2 {

    private ItemKey key;
    private String symbol;
    private BigDecimal rate;
    private String name;
    private String externalId;
    private boolean active;

    public Discount2(ItemKey key, String symbol, BigDecimal rate, String name, String externalId, boolean active) {
        this.key = key;
        this.symbol = symbol;
        this.rate = rate;
        this.name = name;
        this.externalId = externalId;
        this.active = active;
    }

    /** The key of the rate in the table; an empty key for a rate not saved yet. */
    public ItemKey key() {
        return key;
    }

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public String getName() {
        return name;
    }

    /** The net of a gross amount at this rate: 123 at 23% gives 100. */
    public Amount toNet(Amount gross) {
        return new Amount(gross.toBigDecimal().multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(100).add(rate), 4, RoundingMode.HALF_UP));
    }

    /** The gross of a net amount at this rate: 100 at 23% gives 123. */
    public Amount toGross(Amount net) {
        return new Amount(net.toBigDecimal().multiply(BigDecimal.valueOf(100).add(rate)).divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP));
    }

    /** The rate itself, or a copy of it. */
    public Discount2 copy(boolean deep) {
        return deep ? new Discount2(key.copy(), symbol, rate, name, externalId, active) : this;
    }

    /** Whether the rate is in use. */
    public boolean isActive() {
        return active;
    }

    /** The rate in percent. */
    public Amount getPercent() {
        return Amounts.of(getRate());
    }

    /** The rate in percent as text: "23". */
    public String getPercentText() {
        return getPercent().format("0.##");
    }

    /** The rate as the record that the registry saves and the product buffer reads. */
    public DataRecord data() {
        StructValue record = new StructValue();
        record.setInteger("VatRateId", key.isEmpty() ? null : key.getId());
        record.setString("Symbol", symbol);
        record.setDecimal("Rate", rate);
        record.setString("Name", name);
        record.setString("ExternalId", externalId);
        record.setBoolean("IsActive", active);
        // an entry that the dictionary hands on is in use; a deleted one is kept apart
        record.setBoolean("IsDeleted", false);
        return record;
    }

    /** Takes the values of the record that the registry saved, its key among them. */
    public void update(DataRecord record) throws DataException {
        Discount2 saved = VatRateMapper.fromRecord(record);
        this.key = saved.key;
        this.symbol = saved.symbol;
        this.rate = saved.rate;
        this.name = saved.name;
        this.externalId = saved.externalId;
        this.active = saved.active;
    }

    /** The rate as the dictionary's iterator hands it on: a copy when asked. */
    public Object toValue(boolean copy) {
        return copy ? copy(true) : this;
    }
}
