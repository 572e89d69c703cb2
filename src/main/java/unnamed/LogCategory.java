package unnamed;

/**
 * The area of the program that an audit entry belongs to.
 */
public enum LogCategory {
    INFO,
    GENERAL,
    DISPLAY,
    DOCUMENT,
    ITEMS,
    QUANTITY,
    SCALE,
    PRODUCT,
    PAYMENTS,
    CARD_PAYMENT,
    image,
    B,
    D;

}
