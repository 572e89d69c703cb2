/*
 * Handles a mini-market document event by reading its recipe; a DocumentException is logged and
 * printed instead of being passed on.
 */
package unnamed;

final class FormulaDeliveryListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            if (false) throw (DocumentException)null;
            MiniMarketActions.readRecipe(event);
        } catch (DocumentException e) {
            // The error is logged under an empty title, then its stack trace is printed.
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
