package unnamed;

/**
 * Same as RemoveItemListener, under the name that the internal order uses.
 */
class OrderEditorRemovePositionsAction extends RemoveItemListener {

    OrderEditorRemovePositionsAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
