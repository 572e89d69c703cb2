package unnamed;

/**
 * What a code entered on the receipt turned out to be: a product, now on the line, or a customer's
 * card, now on the receipt.
 */
public enum BarcodeResult {
    PRODUCT_FOUND,
    CUSTOMER_CARD_FOUND
}
