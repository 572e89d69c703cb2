package unnamed;

/**
 * What a promotion's discount is on a line: DISCOUNTED, a price lowered by the promotion.
 */
enum DiscountKind {
    DISCOUNTED
}
