package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts a customer on the receipt: the contractor whose code or tax number is typed in the entry
 * line, or chosen from the list when the line is empty. A fleet loyalty system named by the button
 * needs the loyalty system at work.
 */
class AddCustomerAction implements ActionListener {

    final ProductListModel owner;
    /** The fleet loyalty system that the customer's card belongs to; empty: none. */
    final String loyaltyService;

    AddCustomerAction(ProductListModel owner, String loyaltyService) {
        this.owner = owner;
        this.loyaltyService = loyaltyService;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!loyaltyService.isEmpty() && !owner.checkLoyalty()) {
            return;
        }
        owner.chooseCustomer(owner.inputPanel.takeItem());
    }
}
