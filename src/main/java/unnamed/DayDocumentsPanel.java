package unnamed;

/**
 * Editor of an order from a customer: its rows, saved only with a comment where its kind asks
 * for one.
 */
public class DayDocumentsPanel extends PlainDocumentEditor {

    DayDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, boolean editable, DocumentView document,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options, boolean priceEditable) {
        super(window, data, params, document, editable, actionBar, state, true, false, false, buttonBar, texts, commentRequired, options, false);
        this.commentRequired = commentRequired;
    }
}
