/*
 * Passes the event unchanged to MiniMarketActions.readExternalDelivery, with no other logic.
 */
package unnamed;

final class ExternalDeliveryListAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.readExternalDelivery(event);
   }
}
