package unnamed;

/**
 * When a product's lots are chosen by the cashier: only on request, or always, with the choice
 * open to change.
 */
public enum LotPolicy {
    YES_ONLY_FOR_REQUEST,
    YES_ALWAYS_ALLOW_CHANGE
}
