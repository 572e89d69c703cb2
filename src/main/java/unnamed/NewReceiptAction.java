package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The command of a new receipt. In the sale window it starts the next receipt once the one shown
 * is closed or has no lines (a receipt in progress is finished or cancelled first); the back
 * office's menu command opens the cashier's desktop with the sale window in place of the menus.
 */
class NewReceiptAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    NewReceiptAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    /** The back office's menu command, which has no sale window. */
    NewReceiptAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!owner.receipt.isClosed() && owner.receipt.getLines().hasUnstornedItems()) {
            owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_zakoncz_paragon"));
            return;
        }
        owner.newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        ProductListModel.setEditable(owner, true);
        owner.resetEntry();
    }

    @Override
    public void handle(final DocumentEvent event) {
        ((MainMenuFrame) event).openReceipt();
    }
}
