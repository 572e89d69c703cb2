/*
 * Passes the event to MiniMarketActions.acceptInventory with its flag set to false.
 */
package unnamed;

final class InventoryAcceptationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptInventory(event, false);
    }
}
