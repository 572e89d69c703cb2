/*
 * Handles a document event by having MiniMarketActions create a complaint from it.
 */
package unnamed;

final class NewReclamationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.createComplaint(event);
        } catch (DocumentException e) {
            // A failed creation is only logged and printed, not rethrown, so the caller carries
            // on.
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
