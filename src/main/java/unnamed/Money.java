package unnamed;

/**
 * Same as Amounts, under the name that the fuel transactions use.
 */
final class Money {

    private Money() {
    }

    static final Amount ZERO = Amounts.ZERO;

    static Amount of(Object value) {
        return Amounts.of(value);
    }

    static Amount of(int value) {
        return Amounts.of(value);
    }

    static Amount fromNumber(java.math.BigDecimal value) {
        return Amounts.fromNumber(value);
    }
}
