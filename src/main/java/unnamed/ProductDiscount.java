package unnamed;

/**
 * A discount of a product in force on a day (table ProductDiscount): its rate in percent, given
 * from a least quantity of the row on.
 */
public class ProductDiscount {

    private final Amount minQuantity;
    private final Amount rate;

    public ProductDiscount(Amount minQuantity, Amount rate) {
        this.minQuantity = minQuantity;
        this.rate = rate;
    }

    /** The rate that a row of the given quantity gets: the discount's rate, 0 below its least quantity. */
    public double evaluate(Amount quantity) {
        return quantity.compareTo(minQuantity) < 0 ? 0 : rate.doubleValue();
    }

    public Amount getRate() {
        return rate;
    }
}
