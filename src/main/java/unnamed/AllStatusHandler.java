/*
 * Asks MiniMarketActions to list the event's documents using the ALL return status filter.
 */
package unnamed;

final class AllStatusHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listDocumentsByStatus(event, ReturnStatusFilter.ALL);
    }
}
