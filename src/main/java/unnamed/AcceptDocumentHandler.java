/*
 * Forwards the event to MiniMarketActions.acceptDocument, always with false as the flag.
 */
package unnamed;

final class AcceptDocumentHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptDocument(event, false);
    }
}
