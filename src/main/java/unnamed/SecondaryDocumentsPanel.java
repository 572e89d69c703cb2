package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the secondary range, the returns to a supplier: the document
 * in its kind's editor.
 */
class SecondaryDocumentsPanel extends SupplierReturnEditor {

    SecondaryDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, showMenu, options);
    }
}
