package unnamed;

final class ReadExternalDeliveryAction implements DocumentEventHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.readExternalDelivery(event);
   }
}
