package unnamed;

/**
 * What the digits after the product's part of a store barcode give: nothing, the quantity (weight
 * in grams) or the value of the line (in grosze).
 */
public enum NumberingKind {
    NONE,
    QUANTITY,
    VALUE;

    /** How the number is read: a weight, or a whole number of grosze. */
    public PricingType getType() {
        return this == QUANTITY ? PricingType.WEIGHT : PricingType.INTEGRAL;
    }
}
