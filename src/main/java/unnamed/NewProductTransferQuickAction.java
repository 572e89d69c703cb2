package unnamed;

/**
 * Forwards the event unchanged to MiniMarketActions.showProductTransfer.
 */
final class NewProductTransferQuickAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.showProductTransfer(event);
   }
}
