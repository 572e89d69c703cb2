package unnamed;

/**
 * Same as RemoveItemListener, under the name that its callers use.
 */
class DeleteRowsAction extends RemoveItemListener {

    DeleteRowsAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
