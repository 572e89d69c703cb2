package unnamed;

/**
 * What a code looked up on a receipt line turned out to be, as the self-checkout's sale session
 * reads it: the answers of {@link BarcodeResult}.
 */
public enum LookupStatus {
    PRODUCT_FOUND,
    CUSTOMER_CARD_FOUND
}
