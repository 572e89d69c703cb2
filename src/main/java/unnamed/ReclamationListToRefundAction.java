/*
 * Hands the event to the document listing, filtered by the TO_REFUND return status.
 */
package unnamed;

final class ReclamationListToRefundAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listDocumentsByStatus(event, ReturnStatusFilter.TO_REFUND);
    }
}
