package unnamed;

/**
 * The panel that DocumentViewFactory builds for a document of the basic list, the header of an external delivery: the document
 * in its kind's editor.
 */
class BasicDocumentsPanel extends ExternalDeliveryEditor {

    BasicDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar) {
        super(window, data, params, document, editable, actionBar, state, buttonBar);
    }
}
