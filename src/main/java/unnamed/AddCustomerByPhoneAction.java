package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Finds the customer by the phone number typed in the entry line in PC-Loyalty, which comes with the licence's LOYALTY module.
 */
class AddCustomerByPhoneAction implements ActionListener {

    final ProductListModel owner;

    AddCustomerByPhoneAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.checkLoyalty();
    }
}
