/*
 * Accepts an external order for the event, always passing the flag false.
 */
package unnamed;

final class ExternalOrderAcceptationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptExternalOrder(event, false);
    }
}
