/*
 * Handler that ignores its event and runs the alternate auxiliary action.
 */
package unnamed;

final class AuxiliaryAlternateAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      AuxiliaryActions.executeAlternate();
   }
}
