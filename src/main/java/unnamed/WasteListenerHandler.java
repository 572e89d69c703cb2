/*
 * Fires the shared waste listener with a null action event, ignoring the incoming event.
 */
package unnamed;

final class WasteListenerHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.wasteListener.actionPerformed(null);
    }
}
