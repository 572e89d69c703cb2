package unnamed;

final class ObrotOpakowaniamiListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showPackagingTurnoverList; nothing is caught here.
        MiniMarketActions.showPackagingTurnoverList(event);
    }
}
