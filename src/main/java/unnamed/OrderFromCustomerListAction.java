package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the customers' orders.
 */
class OrderFromCustomerListAction implements ActionListener {

    final ProductListModel owner;

    OrderFromCustomerListAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCustomerOrders(false);
    }
}
