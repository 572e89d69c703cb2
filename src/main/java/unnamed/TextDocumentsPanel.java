package unnamed;

/**
 * Editor of an internal delivery as it is accepted, or of the correction of one: the rows of the
 * document, saved only with a comment where its kind asks for one.
 */
public class TextDocumentsPanel extends PlainDocumentEditor {

    TextDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            boolean displayComment, boolean correction, String[] correctionTexts, boolean correctionCommentRequired,
            DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, true, true, true, buttonBar,
                correction ? correctionTexts : texts, correction ? correctionCommentRequired : commentRequired, options, false);
        this.commentRequired = correction ? correctionCommentRequired : commentRequired;
    }
}
