package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the receipts range, the internal deliveries: the document
 * in its kind's editor.
 */
class ReceiptDocumentsPanel extends InternalDeliveryEditor {

    ReceiptDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean addDetails,
            boolean withDetails, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, addDetails, withDetails, options);
    }
}
