package unnamed;

/** What went wrong with a receipt that the self-checkout's sale session works. */
public enum ReceiptError {
    ITEM_NOT_FOUND
}
