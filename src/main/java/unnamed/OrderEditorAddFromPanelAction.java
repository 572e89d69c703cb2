package unnamed;

/**
 * Same as AddProductFromPanelAction, under the name that the internal order uses.
 */
class OrderEditorAddFromPanelAction extends AddProductFromPanelAction {

    OrderEditorAddFromPanelAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
