package unnamed;

/** A VAT invoice among the documents that an editor holds ({@link InvoiceDocument}). */
public interface VatInvoice {
}
