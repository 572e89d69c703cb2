package unnamed;

/** The step of a receipt's print that the fiscal printer refused: its start, an item, its end. */
enum ReceiptErrorCode {
    RECEIPT_START, RECEIPT_ITEM, RECEIPT_END
}
