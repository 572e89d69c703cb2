/*
 * Handles a document event by having MiniMarketActions create a return to the supplier from it.
 */
package unnamed;

final class NewZwrotDoDostawcyAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.createReturnToSupplier(event);
        } catch (DocumentException e) {
            // A failed creation is logged and printed, not rethrown, so the caller carries on.
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
