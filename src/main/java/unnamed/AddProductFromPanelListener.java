package unnamed;

/**
 * Same as AddProductFromPanelAction, under the name that its callers use.
 */
class AddProductFromPanelListener extends AddProductFromPanelAction {

    AddProductFromPanelListener(DeliveryVisualEditor e) {
        super(e);
    }
}
