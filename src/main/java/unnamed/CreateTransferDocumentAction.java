package unnamed;

/**
 * Forwards the event unchanged to MiniMarketActions.showProductTransfer.
 */
final class CreateTransferDocumentAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.showProductTransfer(event);
   }
}
