package unnamed;

/**
 * The part that a receipt line plays in an applied promotion rule: it triggers the rule, or it
 * takes the rule's discount.
 */
public enum DiscountKind2 {
    TRIGGER,
    DISCOUNT
}
