/*
 * Accepts the event's operation through MiniMarketActions, with false as the second argument.
 */
package unnamed;

final class ObrotOpakowaniamiAcceptationAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.acceptOperation(event, false);
   }
}
