package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the register range, the internal orders: the document
 * in its kind's editor.
 */
class RegisterDocumentsPanel extends OrderDeliveryEditor {

    RegisterDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, showMenu, options);
    }
}
