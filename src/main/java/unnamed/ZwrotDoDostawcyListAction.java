package unnamed;

final class ZwrotDoDostawcyListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showReturnToSupplierList; nothing is caught here.
        MiniMarketActions.showReturnToSupplierList(event);
    }
}
