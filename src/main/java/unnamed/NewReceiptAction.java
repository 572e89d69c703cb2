package unnamed;

/** The back office's menu command of the receipt: the cashier's desktop with the sale window in place of the menus. */
final class NewReceiptAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        ((MainMenuFrame) event).openReceipt();
    }
}
