package unnamed;

/**
 * The event must be a DocumentWindow, or the cast throws ClassCastException.
 */
final class ProductDocumentAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.createVatInvoice((DocumentWindow)event);
   }
}
