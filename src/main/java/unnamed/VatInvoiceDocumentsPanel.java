package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the VAT invoices range: the document
 * in its kind's editor.
 */
class VatInvoiceDocumentsPanel extends InvoiceVatEditor {

    VatInvoiceDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired, DocumentOptions options,
            PaymentList paymentList) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, commentRequired, options, paymentList);
    }
}
