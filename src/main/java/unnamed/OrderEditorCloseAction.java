package unnamed;

/**
 * Same as CloseAction, under the name that the internal order uses.
 */
class OrderEditorCloseAction extends CloseAction {

    OrderEditorCloseAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
