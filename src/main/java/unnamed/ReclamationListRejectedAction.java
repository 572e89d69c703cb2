/*
 * Hands the event to the document listing, filtered by the REJECTED return status.
 */
package unnamed;

final class ReclamationListRejectedAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listDocumentsByStatus(event, ReturnStatusFilter.REJECTED);
    }
}
