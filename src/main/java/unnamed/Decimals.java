package unnamed;

/** The amounts that the kitchen orders compare their items' amounts with. */
final class Decimals {

    static final Amount ZERO = Amounts.ZERO;

    private Decimals() {
    }
}
