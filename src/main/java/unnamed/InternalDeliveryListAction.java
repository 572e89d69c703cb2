/*
 * Hands the menu event to MiniMarketActions.readInternalDelivery and adds no logic of its own.
 */
package unnamed;

final class InternalDeliveryListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.readInternalDelivery(event);
    }
}
