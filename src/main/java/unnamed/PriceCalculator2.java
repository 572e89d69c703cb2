package unnamed;

/**
 * The value of a line under a rate discount, rounded to the currency's step.
 */
public final class PriceCalculator2 {

    private PriceCalculator2() {
    }

    /** A line's value under a discount, and what the discount took off its value at full price. */
    public static final class Result {

        private final Amount value;
        private final Amount discountAmount;

        Result(Amount value, Amount discountAmount) {
            this.value = value;
            this.discountAmount = discountAmount;
        }

        public Amount getValue() {
            return value;
        }

        public Amount getDiscountAmount() {
            return discountAmount;
        }
    }

    /**
     * The line of quantity units at price less percent. In DISCOUNT_IN_PRICE mode the discounted
     * unit price is rounded to step before it is multiplied by the quantity; the value is rounded
     * to step too.
     */
    public static Result calculate(Amount percent, Amount price, Amount step, Amount quantity, PriceMode mode) {
        Amount full = roundTo(price.multiply(quantity), step);
        Amount unitPrice = roundTo(price.subtract(price.multiply(percent).divide(Amounts.HUNDRED, 10)), step);
        Amount value = roundTo(unitPrice.multiply(quantity), step);
        return new Result(value, full.subtract(value));
    }

    /**
     * The quantity that gives the value at the price less percent, to the precision of the unit:
     * what a line is given when the cashier enters the amount to pay.
     */
    static Amount calculateQuantity(Amount percent, Amount price, Amount value, QuantityUnit unit, PriceMode mode) {
        Amount unitPrice = price.subtract(price.multiply(percent).divide(Amounts.HUNDRED, 10));
        return unit.round(value.divide(unitPrice, 10));
    }

    private static Amount roundTo(Amount value, Amount step) {
        return value.divide(step, 0, Rounding.HALF_UP).multiply(step);
    }
}
