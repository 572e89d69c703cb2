/*
 * Menu command that creates an internal order for the event's window.
 */
package unnamed;

final class NewInternalOrderAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.createInternalOrder(event);
    }
}
