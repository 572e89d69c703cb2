/*
 * Hands the event to the document listing, filtered by the ACTIVE return status.
 */
package unnamed;

final class ReclamationListActiveAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listDocumentsByStatus(event, ReturnStatusFilter.ACTIVE);
    }
}
