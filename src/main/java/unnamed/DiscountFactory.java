package unnamed;

/**
 * Makes the discounts of the receipt and its lines.
 */
public final class DiscountFactory {

    private DiscountFactory() {
    }

    public static DiscountInfo create(DiscountType type, Amount value) {
        return new DiscountInfo(type, value);
    }
}
