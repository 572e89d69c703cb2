package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the special range, the acceptance of an external delivery: the document
 * in its kind's editor.
 */
class LegacyDocumentsPanel extends ExternalDeliveryCorrectionPanel {

    LegacyDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, boolean internalMode, String[] texts,
            boolean allowFastEdit, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, internalMode, texts, allowFastEdit, options);
    }

    /**
     * The acceptance of an external delivery (the document taken from it, its link of type 1) is
     * saved accepted, with its counts taken into the stock and the delivery accepted with it; once
     * accepted, it is saved as any other document.
     */
    @Override
    void saveDocument(java.sql.Connection connection) throws DocumentException {
        DocumentLink delivery = document.findLink(1);
        if (delivery == null || document.getStatus() == 1) {
            super.saveDocument(connection);
        } else {
            DocumentLoader.acceptDelivery(connection, document, delivery.getKey());
        }
    }
}
