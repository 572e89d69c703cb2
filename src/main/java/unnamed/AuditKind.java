package unnamed;

/**
 * What happened, in an audit log entry about a receipt.
 */
public enum AuditKind {
    ITEM_CHANGE,
    STORNO,
    PAYMENT_PROCESSED;

    /** A line committed to the receipt. */
}
