/*
 * Each time the action fires, flips whether the owner's receipt takes a transport order, then
 * refreshes the owner's view so the change shows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the receipt's transport order on or off.
 */
class TransportOrderAction implements ActionListener {

    final ProductListModel owner;

    TransportOrderAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TransportOrder order = owner.receipt.getTransportOrder();
        order.setEnabled(!order.isEnabled());
        owner.refreshView();
    }
}
