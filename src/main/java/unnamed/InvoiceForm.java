package unnamed;

/**
 * The VAT invoice form of a receipt; its members come with the invoice part.
 */
public class InvoiceForm {
}
