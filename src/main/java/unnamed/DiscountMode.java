package unnamed;

/**
 * Whether a product's price may be discounted: never, only for a discount card, always.
 */
public enum DiscountMode {
    NEVER, DISCOUNT_CARD_ONLY, ALWAYS
}
