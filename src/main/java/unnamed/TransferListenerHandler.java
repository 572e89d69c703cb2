/*
 * Fires the shared transfer listener with a null action event, ignoring the incoming event.
 */
package unnamed;

final class TransferListenerHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.transferListener.actionPerformed(null);
    }
}
