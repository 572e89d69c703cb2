package unnamed;

/**
 * Editor of a transfer of goods: its rows, saved only with a comment where its kind asks for one.
 */
public class ServiceDocumentsPanel extends PlainDocumentEditor {

    ServiceDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, true, true, false, buttonBar, texts, commentRequired, options, false);
        this.commentRequired = commentRequired;
    }
}
