package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts a new receipt that realizes a customer's order, once the receipt shown is closed or empty.
 */
class OrderFromCustomerNewAction implements ActionListener {

    final ProductListModel owner;

    OrderFromCustomerNewAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new NewReceiptAction(owner).actionPerformed(e);
        if (owner.receipt.getLines().hasUnstornedItems()) {
            return;
        }
        owner.document.setCustomerOrderRealization(true);
        owner.refreshView();
    }
}
