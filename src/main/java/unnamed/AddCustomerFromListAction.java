package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the customer chosen from the list of contractors on the receipt.
 */
class AddCustomerFromListAction implements ActionListener {

    final ProductListModel owner;

    AddCustomerFromListAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.chooseCustomer("");
    }
}
