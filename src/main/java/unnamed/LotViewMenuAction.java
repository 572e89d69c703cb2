package unnamed;

/**
 * Same as PanelRefreshAction, under the name that its callers use.
 */
class LotViewMenuAction extends PanelRefreshAction {

    LotViewMenuAction(DeliveryVisualEditor e) {
        super(e);
    }
}
