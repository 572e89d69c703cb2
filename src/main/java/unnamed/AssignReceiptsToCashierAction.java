package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Hands the operator's frozen receipts to another cashier; frozen receipts come with gastronomy, else the operator is told that the function is not here.
 */
class AssignReceiptsToCashierAction implements ActionListener {

    final ProductListModel owner;

    AssignReceiptsToCashierAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isGastronomyMode()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Przekazanie_paragonow"));
            return;
        }
        owner.assignReceiptsToCashier();
    }
}
