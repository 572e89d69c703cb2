/*
 * Handler that starts a new internal order from the event. Document and cashier exceptions are
 * printed and logged through Settings with an empty title, and are not passed on.
 */
package unnamed;

final class DocumentActionWithErrorLog implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      try {
         MiniMarketActions.newInternalOrder(event);
      } catch(DocumentException2 ex) {
         ex.printStackTrace();
         Settings.getInstance().logError("", ex.getMessage(), ex);
      } catch(CashierException ex) {
         ex.printStackTrace();
         Settings.getInstance().logError("", ex.getMessage(), ex);
      }
   }
}
