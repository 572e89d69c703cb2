package unnamed;

final class ReadPackagingDocumentHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to readPackagingDocument; nothing is caught here.
        MiniMarketActions.readPackagingDocument(event);
    }
}
