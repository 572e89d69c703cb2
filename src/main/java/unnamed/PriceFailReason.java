package unnamed;

/**
 * Why a price was refused for a document row.
 */
public enum PriceFailReason {
    /** The contract with the contractor does not allow the price. */
    PriceNotAllowedContract
}
