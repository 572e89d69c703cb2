package unnamed;

/**
 * Editor of an internal receipt or issue: its rows, saved only with a comment where its kind
 * asks for one; with showDocuments it may be opened only for viewing.
 */
public class DebitDocumentsPanel extends PlainDocumentEditor {

    DebitDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            boolean showDocuments, ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts,
            boolean commentRequired, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, true, true, false, buttonBar, texts, commentRequired, options, false);
        this.allowReadOnly = showDocuments;
        this.commentRequired = commentRequired;
    }
}
