package unnamed;

/**
 * Viewer of a document that is shown and not changed, such as a receipt: its rows, read only.
 */
public class CardDocumentsPanel extends PlainDocumentEditor {

    CardDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options) {
        super(window, data, params, document, false, actionBar, state, true, false, false, buttonBar, texts, commentRequired, options, false);
        this.allowReadOnly = true;
    }
}
