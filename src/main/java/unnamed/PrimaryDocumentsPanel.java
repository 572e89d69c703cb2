package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the primary range, the external
 * deliveries (PZ): their rows with prices and VAT, saved only with a comment where its kind asks
 * for one.
 */
class PrimaryDocumentsPanel extends PlainDocumentEditor {

    PrimaryDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, true, true, false, buttonBar, texts, commentRequired, options, false);
        this.commentRequired = commentRequired;
    }
}
