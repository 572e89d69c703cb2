/*
 * Passes the event to MiniMarketActions.newExternalDelivery by way of forward; a DocumentException
 * is logged and printed, not rethrown.
 */
package unnamed;

final class NewExternalDeliveryAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.forward(() -> MiniMarketActions.newExternalDelivery(event));
        } catch (DocumentException e) {
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
