package unnamed;

/**
 * Same as RemoveItemListener, under the name that its callers use.
 */
class RemoveItemsAction extends RemoveItemListener {

    RemoveItemsAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
