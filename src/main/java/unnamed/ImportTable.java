package unnamed;

/**
 * Lists the exchange imports, each with its own counter.
 */
public enum ImportTable {
    PRODUCT,
    PRODUCT_GROUP,
    CATEGORY,
    CUSTOMER,
    OPERATOR,
    CURRENCY,
    PAYMENT_FORM,
    VAT_RATE,
    UNIT_NAME,
    INGREDIENT,
    CUSTOMER_FORMAT_CARD,
    BARCODE_FORMAT
}
