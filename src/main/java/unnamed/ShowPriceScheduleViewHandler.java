package unnamed;

final class ShowPriceScheduleViewHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showPriceScheduleView; nothing is caught here.
        MiniMarketActions.showPriceScheduleView(event);
    }
}
