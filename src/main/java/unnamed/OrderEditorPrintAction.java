package unnamed;

/**
 * Same as PrintAction, under the name that the internal order uses.
 */
class OrderEditorPrintAction extends PrintAction {

    OrderEditorPrintAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
