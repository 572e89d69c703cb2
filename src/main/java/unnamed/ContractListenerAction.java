/*
 * Handler that ignores its event and fires the contract listener with a null action event.
 */
package unnamed;

final class ContractListenerAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.contractListener.actionPerformed(null);
   }
}
