package unnamed;

final class InventoryListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showInventoryList; nothing is caught here.
        MiniMarketActions.showInventoryList(event);
    }
}
