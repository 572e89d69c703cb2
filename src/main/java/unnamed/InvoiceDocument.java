package unnamed;

/**
 * A VAT invoice document with its rows and payments.
 */
public class InvoiceDocument {
}
