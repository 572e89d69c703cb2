/*
 * Passes the event to MiniMarketActions to read a packaging document, with no error handling.
 */
package unnamed;

final class ObrotOpakowaniamiListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.readPackagingDocument(event);
    }
}
