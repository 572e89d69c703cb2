package unnamed;

final class WasteListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showWasteList; nothing is caught here.
        MiniMarketActions.showWasteList(event);
    }
}
