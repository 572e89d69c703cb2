package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the customers' orders that are not realized yet: the sale window's button in its window,
 * the back office's menu entry in its own.
 */
class OrderFromCustomerListNewAction implements ActionListener, MiniMarketHandler {

    final ProductListModel owner;

    OrderFromCustomerListNewAction(ProductListModel owner) {
        this.owner = owner;
    }

    /** The back office's menu entry, which has no sale window. */
    OrderFromCustomerListNewAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCustomerOrders(true);
    }

    @Override
    public void handle(DocumentEvent event) {
        new AcceptDocumentHandler().handle(event);
    }
}
