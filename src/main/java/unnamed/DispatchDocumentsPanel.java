package unnamed;

/**
 * The reclamation's editor as the document views make it (ReclamationDialog), with the document's
 * totals in the header while the net or gross total is to be shown, saved only with a comment
 * where its kind asks for one.
 */
public class DispatchDocumentsPanel extends ReclamationDialog {

    DispatchDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, boolean showTotalNetto, boolean showTotalBrutto,
            boolean showTotalCash, String[] texts, boolean commentRequired, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, buttonBar, texts, commentRequired, options);
        this.extendedView = showTotalNetto || showTotalBrutto;
        this.commentRequired = commentRequired;
    }
}
