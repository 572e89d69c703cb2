package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the cash range, the inventories:
 * the document in its kind's editor.
 */
class CashDocumentsPanel extends InventoryDocumentPanel {

    CashDocumentsPanel(boolean newDocument, DocumentEvent window, DocumentData data, DocumentParams params, InventoryView document,
            boolean editable, ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean embedded,
            DocumentOptions options) {
        super(newDocument, window, data, params, document, editable, actionBar, state, buttonBar, texts, embedded, options);
    }
}
