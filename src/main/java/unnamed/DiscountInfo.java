package unnamed;

/**
 * A discount or markup: its kind and its figure (a percent for the rate kinds, money for the value
 * kinds). A markup is kept as a negative discount, so {@link #getValue()} is negative for it.
 */
public class DiscountInfo {

    private final DiscountType type;
    private final Amount amount;

    public DiscountInfo(DiscountType type, Amount amount) {
        this.type = type;
        this.amount = type == DiscountType.NONE ? Amounts.ZERO : amount;
    }

    public DiscountType getType() {
        return type;
    }

    /** The figure as entered: a percent or an amount of money. */
    public Amount getAmount() {
        return amount;
    }

    public DiscountType getMode() {
        return getType();
    }

    /** The discount's sign: positive lowers the price, negative (a markup) raises it. */
    public Amount getValue() {
        return type == DiscountType.MARKUP_RATE || type == DiscountType.MARKUP_VALUE ? amount.negate() : amount;
    }

    /** No discount: its figure is zero. */
    public boolean isZero() {
        return amount.isZero();
    }

    /** The percent of a rate kind; zero for the value kinds. */
    public double getRate() {
        return type == DiscountType.RATE || type == DiscountType.MARKUP_RATE ? amount.toDouble() : 0.0;
    }

    /** What the discount takes off the base, to the grosz; a markup gives a negative amount. */
    Amount of(Amount base) {
        if (type == DiscountType.RATE || type == DiscountType.MARKUP_RATE) {
            return base.multiply(getValue(), 4).divide(Amounts.HUNDRED, 2);
        }
        return getValue();
    }
}
