/*
 * Handler that ignores its event and fires the formula listener with a null action event.
 */
package unnamed;

final class FormulaListenerAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      MiniMarketActions.formulaListener.actionPerformed(null);
   }
}
