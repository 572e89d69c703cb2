/*
 * Handles a mini-market event by passing it to MiniMarketActions.showPriceScheduleView, unchanged.
 */
package unnamed;

final class PricePlanListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showPriceScheduleView(event);
    }
}
