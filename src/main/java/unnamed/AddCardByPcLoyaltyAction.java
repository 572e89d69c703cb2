package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gives the customer a PC-Loyalty card, where the loyalty system is at work.
 */
class AddCardByPcLoyaltyAction implements ActionListener {

    final ProductListModel owner;

    AddCardByPcLoyaltyAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.checkLoyalty()) {
            owner.receipt.setCardNumber(owner.inputPanel.takeItem());
            owner.refreshView();
        }
    }
}
