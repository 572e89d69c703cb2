package unnamed;

/**
 * Where the focus goes when the receipt screen opens.
 */
public enum ReceiptFocus {
    LastFocused,
    ProductsTab,
    ReceiptItems
}
