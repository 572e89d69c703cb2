package unnamed;

/**
 * How a barcode's embedded number is read: a value in whole grosze, or a weight in grams.
 */
public enum PricingType {
    INTEGRAL,
    WEIGHT
}
