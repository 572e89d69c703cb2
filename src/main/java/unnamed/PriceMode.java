package unnamed;

/**
 * Where a rate discount is taken off a line: DISCOUNT_IN_PRICE takes it off the unit price, which is
 * rounded before it is multiplied by the quantity.
 */
public enum PriceMode {
    DISCOUNT_IN_PRICE
}
