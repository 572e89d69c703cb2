package unnamed;

/**
 * Same as PanelRefreshAction, under the name that its callers use.
 */
class LotViewListener extends PanelRefreshAction {

    LotViewListener(DeliveryVisualEditor e) {
        super(e);
    }
}
