package unnamed;

/**
 * How a receipt spreads its payments and discounts over the lines; the standard mode is the one
 * that receipts are opened with.
 */
public enum PaymentConfig {
    VDPR_STANDARD
}
