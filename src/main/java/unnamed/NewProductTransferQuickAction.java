/*
 * Menu command that creates a transfer document for the event's window.
 */
package unnamed;

final class NewProductTransferQuickAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.createTransferDocument(event);
   }
}
