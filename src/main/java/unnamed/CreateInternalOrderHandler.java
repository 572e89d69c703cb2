package unnamed;

final class CreateInternalOrderHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to newInternalOrder; a failure is logged.
        try {
            MiniMarketActions.newInternalOrder(event);
        } catch (DocumentException | CashierException e) {
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
