package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the primary range, the external
 * deliveries (PZ): the document in its kind's editor, with its supplier, number, panels and the
 * collector-file import; saved only with a comment where its kind asks for one.
 */
class PrimaryDocumentsPanel extends InternalDeliveryEditor {

    PrimaryDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, false, editable, options);
        this.commentRequired = commentRequired;
    }
}
