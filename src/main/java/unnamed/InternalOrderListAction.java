/*
 * Hands the event to MiniMarketActions.listInternalOrders, with null as its second argument.
 */
package unnamed;

final class InternalOrderListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listInternalOrders(event, null);
    }
}
