package unnamed;

/**
 * Same as PanelRefreshAction, under the name that its callers use.
 */
class LotViewAction extends PanelRefreshAction {

    LotViewAction(DeliveryVisualEditor e) {
        super(e);
    }
}
