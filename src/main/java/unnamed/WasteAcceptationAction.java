package unnamed;

final class WasteAcceptationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Delegates with the flag false; unchecked exceptions reach the caller.
        MiniMarketActions.showWasteAcceptance(event, false);
    }
}
