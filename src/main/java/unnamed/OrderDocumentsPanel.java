package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the orders range, the internal issues: the document
 * in its kind's editor.
 */
class OrderDocumentsPanel extends InternalIssueEditor {

    OrderDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options,
            MainModel saveListener) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, showMenu, options, saveListener);
    }
}
