/*
 * Handler that lists customer orders for the given event.
 */
package unnamed;

final class ListCustomerOrdersAction implements DocumentEventHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.listCustomerOrders(event);
   }
}
