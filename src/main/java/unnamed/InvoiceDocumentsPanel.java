package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the invoices range, the returns of an internal delivery: the document
 * in its kind's editor.
 */
class InvoiceDocumentsPanel extends InternalDeliveryCorrectionPanel {

    InvoiceDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean cancelCtrlHome,
            boolean readOnly, boolean showSupplierPanel, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, cancelCtrlHome, readOnly, showSupplierPanel, options);
    }
}
