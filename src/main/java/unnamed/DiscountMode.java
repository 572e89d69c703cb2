package unnamed;

/**
 * Whether a product's price may be discounted: never, only for a discount card, always; and where
 * a receipt's printout rounds a discounted line: in the unit price, or in the line's value (after
 * the value is rounded, or once at the end).
 */
public enum DiscountMode {
    NEVER, DISCOUNT_CARD_ONLY, ALWAYS,
    DISCOUNT_IN_PRICE, DISCOUNT_IN_VALUE_1, DISCOUNT_IN_VALUE_2
}
