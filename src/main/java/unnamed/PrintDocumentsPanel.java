package unnamed;

/**
 * Editor of a formula (recipe) document, which may be changed once it is initialized: its rows,
 * saved only with a comment where its kind asks for one.
 */
public class PrintDocumentsPanel extends PlainDocumentEditor {

    PrintDocumentsPanel(PrintDocument pattern, DocumentEvent window, DocumentData data, DocumentParams params, FormulaView document,
            boolean initialized, ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts,
            boolean commentRequired, DocumentOptions options) {
        super(window, data, params, document, initialized, actionBar, state, false, true, false, buttonBar, texts, commentRequired, options, false);
        this.commentRequired = commentRequired;
    }
}
