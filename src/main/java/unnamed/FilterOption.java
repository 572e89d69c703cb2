package unnamed;

/**
 * What a filter asks of the receipts of one marked type beside the type: nothing, a cancelled line
 * inside the receipt, or none.
 */
public enum FilterOption {
    NONE,
    RECEIPT_INSIDE_STORNO,
    RECEIPT_WITHOUT_STORNO
}
