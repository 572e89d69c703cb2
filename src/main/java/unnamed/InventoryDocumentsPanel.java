package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the inventory range, the external issues: the document
 * in its kind's editor.
 */
class InventoryDocumentsPanel extends ExternalIssueForm {

    InventoryDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, showMenu, options);
    }
}
