package unnamed;

final class AcceptComplaintHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Delegates with the flag false; unchecked exceptions reach the caller.
        MiniMarketActions.showReclamationAcceptance(event, false);
    }
}
