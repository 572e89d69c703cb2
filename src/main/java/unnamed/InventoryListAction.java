/*
 * Handles a document event by passing it, unchanged, to MiniMarketActions.listInventories.
 */
package unnamed;

final class InventoryListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listInventories(event);
    }
}
