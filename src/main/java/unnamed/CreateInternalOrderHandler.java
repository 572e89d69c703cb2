package unnamed;

final class CreateInternalOrderHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to newInternalOrder; nothing is caught here.
        MiniMarketActions.newInternalOrder(event);
    }
}
