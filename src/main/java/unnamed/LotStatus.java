package unnamed;

/**
 * The state of a lot that a document row takes.
 */
public enum LotStatus {
    /** Goods come in on a row whose original lot does not exist in the store. */
    INCOME_ORIGINAL_LOT_NOT_EXISTS
}
