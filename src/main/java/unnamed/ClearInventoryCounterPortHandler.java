/*
 * Sets the inventory counter port in the shared Settings to null; the event is unused.
 */
package unnamed;

final class ClearInventoryCounterPortHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        Settings.getInstance().setInventoryCounterPort(null);
    }
}
