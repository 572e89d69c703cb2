package unnamed;

/**
 * The stock editors' base under the name that the editors of each document kind extend; the host
 * itself is RecipientOrderEditor, as the editors' actions (AcceptAction, ...) name it.
 */
public abstract class DeliveryVisualEditor extends RecipientOrderEditor {

    protected DeliveryVisualEditor(MainWindow window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        super((DocumentEvent) window, documentData, params, document, editable, actionBar, state, valued, stockMoving, withLots, buttonBar, texts,
                showMenu, options, option);
    }
}
