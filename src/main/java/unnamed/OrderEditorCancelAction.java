package unnamed;

/**
 * Same as CancelCallback, under the name that the internal order uses.
 */
class OrderEditorCancelAction extends CancelCallback {

    OrderEditorCancelAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
