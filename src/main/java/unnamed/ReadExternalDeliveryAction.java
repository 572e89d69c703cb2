package unnamed;

final class ReadExternalDeliveryAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.showExternalDeliveryList(event);
   }
}
