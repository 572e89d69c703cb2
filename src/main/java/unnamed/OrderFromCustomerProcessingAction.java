package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the customers' orders that are not realized yet, to realize one.
 */
class OrderFromCustomerProcessingAction implements ActionListener {

    final ProductListModel owner;

    OrderFromCustomerProcessingAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCustomerOrders(true);
    }
}
