/*
 * Hands the event to the document listing, filtered by the POSITIVELY_COMPLETED return status.
 */
package unnamed;

final class ReclamationListPositivelyCompletedAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listDocumentsByStatus(event, ReturnStatusFilter.POSITIVELY_COMPLETED);
    }
}
