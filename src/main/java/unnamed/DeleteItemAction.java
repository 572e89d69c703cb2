package unnamed;

/**
 * Same as RemoveItemListener, under the name that its callers use.
 */
class DeleteItemAction extends RemoveItemListener {

    DeleteItemAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
