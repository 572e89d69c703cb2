package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the special range, the acceptance of an external delivery: the document
 * in its kind's editor.
 */
class LegacyDocumentsPanel extends ExternalDeliveryCorrectionPanel {

    LegacyDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, boolean internalMode, String[] texts,
            boolean allowFastEdit, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, internalMode, texts, allowFastEdit, options);
    }
}
