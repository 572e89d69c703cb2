package unnamed;

/**
 * Same as Amounts, under the name that the fuel transactions use.
 */
final class Money {

    private Money() {
    }

    /** Same as Amounts.ZERO. */
    static final Amount ZERO = Amounts.ZERO;

    /** Same as Amounts.of. */
    static Amount of(Object value) {
        return Amounts.of(value);
    }
}
