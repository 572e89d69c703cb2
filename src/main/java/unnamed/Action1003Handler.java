package unnamed;

final class Action1003Handler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Passes the fixed value 1003 through; no permission check happens here.
        MiniMarketActions.openCorrectionDocument(event, 1003);
    }
}
