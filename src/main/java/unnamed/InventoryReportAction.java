/*
 * Handles a document event by passing it, unchanged, to MiniMarketActions.analyzeInventory.
 */
package unnamed;

final class InventoryReportAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.analyzeInventory(event);
    }
}
