package unnamed;

/**
 * Accepts the operation for the event, always passing false as the flag.
 */
final class AcceptOperationAction implements DocumentEventHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.acceptOperation(event, false);
   }
}
