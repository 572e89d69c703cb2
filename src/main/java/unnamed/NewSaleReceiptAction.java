package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the next receipt in the sale window once the one shown is closed or has no lines; a
 * receipt in progress is finished or cancelled first.
 */
class NewSaleReceiptAction implements ActionListener {

    final ProductListModel owner;

    NewSaleReceiptAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!owner.receipt.isClosed() && owner.receipt.getLines().hasLines()) {
            owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_zakoncz_paragon"));
            return;
        }
        owner.newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        ProductListModel.setEditable(owner, true);
        owner.resetEntry();
    }
}
