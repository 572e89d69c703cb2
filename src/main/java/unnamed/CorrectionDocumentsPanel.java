package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the corrections range, the
 * losses: the document in its kind's editor.
 */
class CorrectionDocumentsPanel extends WasteDocumentEditor {

    CorrectionDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            boolean acceptMode, ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean showMenu,
            DocumentOptions options) {
        super(window, data, params, document, editable, acceptMode, actionBar, state, buttonBar, texts, showMenu, options);
    }
}
