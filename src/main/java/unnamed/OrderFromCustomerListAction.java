package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the customers' orders: the sale window's button in its window, the back office's menu entry
 * in its own.
 */
class OrderFromCustomerListAction implements ActionListener, MiniMarketHandler {

    final ProductListModel owner;

    OrderFromCustomerListAction(ProductListModel owner) {
        this.owner = owner;
    }

    /** The back office's menu entry, which has no sale window. */
    OrderFromCustomerListAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCustomerOrders(false);
    }

    @Override
    public void handle(DocumentEvent event) {
        MiniMarketActions.showCustomerOrderList(event);
    }
}
