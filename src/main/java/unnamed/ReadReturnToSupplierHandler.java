package unnamed;

final class ReadReturnToSupplierHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showReturnToSupplierList; nothing is caught here.
        MiniMarketActions.showReturnToSupplierList(event);
    }
}
