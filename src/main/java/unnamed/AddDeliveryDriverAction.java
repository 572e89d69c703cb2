package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gives the receipt's delivery the driver typed in the entry line.
 */
class AddDeliveryDriverAction implements ActionListener {

    final ProductListModel owner;

    AddDeliveryDriverAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.receipt.setDriver(owner.inputPanel.takeItem());
        owner.refreshView();
    }
}
