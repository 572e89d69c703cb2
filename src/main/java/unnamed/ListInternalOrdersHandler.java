package unnamed;

final class ListInternalOrdersHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // The second argument is always null from this entry point.
        MiniMarketActions.showInternalOrderList(event, null);
    }
}
