package unnamed;

/**
 * Same as DeliveryVisualEditor, under the name that the external issue and the inventory
 * editors extend.
 */
public abstract class DocumentEditor extends DeliveryVisualEditor {

    protected DocumentEditor(DocumentEvent window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        super(window, documentData, params, document, editable, actionBar, state, valued, stockMoving, withLots, buttonBar, texts,
                showMenu, options, option);
    }
}
