package unnamed;

/**
 * Forwards the event unchanged to MiniMarketActions.createTransferDocument.
 */
final class CreateTransferDocumentAction implements DocumentEventHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.createTransferDocument(event);
   }
}
