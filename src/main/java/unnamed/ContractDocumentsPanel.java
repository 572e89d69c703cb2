package unnamed;

/**
 * The panel that DocumentViewFactory builds for the documents of the contracts range, the packaging turnover: the document
 * in its kind's editor.
 */
class ContractDocumentsPanel extends PackagingTurnoverEditor {

    ContractDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, ItemKey key, boolean linked, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, key, linked, options);
    }
}
