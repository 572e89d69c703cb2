package unnamed;

/**
 * Same as RemoveItemListener, under the name that its callers use.
 */
class RemoveItemMenuAction extends RemoveItemListener {

    RemoveItemMenuAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
