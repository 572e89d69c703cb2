package unnamed;

final class PricePlanListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showPriceSchedule; nothing is caught here.
        MiniMarketActions.showPriceSchedule(event);
    }
}
