package unnamed;

final class ShowPriceScheduleViewHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showPriceSchedule; nothing is caught here.
        MiniMarketActions.showPriceSchedule(event);
    }
}
