package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the simple range, the acceptance of a delivery correction: the document
 * in its kind's editor.
 */
class SimpleDocumentsPanel extends ExternalDeliveryCorrectionAcceptationForm {

    SimpleDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, options);
    }
}
