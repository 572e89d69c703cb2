package unnamed;

/**
 * Same as RemoveItemListener, under the name that its callers use.
 */
class RemoveItemAction extends RemoveItemListener {

    RemoveItemAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
