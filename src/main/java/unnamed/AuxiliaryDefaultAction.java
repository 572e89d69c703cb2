/*
 * Handler that ignores its event and runs the default auxiliary action.
 */
package unnamed;

final class AuxiliaryDefaultAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      AuxiliaryActions.executeDefault();
   }
}
