package unnamed;

/**
 * Forwards the event unchanged to MiniMarketActions.showCustomerOrderList.
 */
final class ListCustomerOrdersAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.showCustomerOrderList(event);
   }
}
