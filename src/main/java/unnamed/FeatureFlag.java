package unnamed;

/**
 * The functions of the program that the licence grants one by one.
 */
public enum FeatureFlag {
    /** The VAT invoice to receipts. */
    InvoiceForReceipt
}
