package unnamed;

/**
 * The answer of an invoice to receipts when a receipt is added to it.
 */
public enum ReceiptCheckResult {
    /** The receipt is on the invoice. */
    Ok,
    /** The receipt rounds its discounts otherwise than the receipts already on the invoice. */
    DiscountRoundupKonflikt
}
