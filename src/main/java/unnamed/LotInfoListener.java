package unnamed;

/**
 * Same as PanelRefreshAction, under the name that its callers use.
 */
class LotInfoListener extends PanelRefreshAction {

    LotInfoListener(DeliveryVisualEditor e) {
        super(e);
    }
}
