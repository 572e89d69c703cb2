package unnamed;

/**
 * Kind of dictionary data that a form listener receives after a synchronisation.
 */
public enum FormType {
    PRODUCT, UNIT_NAME, VAT_RATE, OPERATOR, PAYMENT_FORM, CUSTOMER, CURRENCY, PRODUCT_GROUP,
    CATEGORY, BARCODE_FORMAT, CUSTOMER_CARD_FORMAT, DISCOUNT_LEVEL, FROZEN_RECEIPT, RULE
}
