/*
 * Passes the event to MiniMarketActions.acceptInternalOrder with its flag set to false.
 */
package unnamed;

final class InternalOrderAcceptationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptInternalOrder(event, false);
    }
}
