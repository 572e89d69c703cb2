package unnamed;

/**
 * The largest values that a document row holds, as the columns of table DocumentRow take them
 * (numeric(15,3) quantities, numeric(15,2) prices and values).
 */
final class Limits {

    /** The largest quantity of a row. */
    static final Amount MAX_QUANTITY = Amounts.of(999999999999L);

    /** The largest price or value of a row. */
    static final Amount MAX_VALUE = Amounts.parse("9999999999999.99");

    private Limits() {
    }
}
