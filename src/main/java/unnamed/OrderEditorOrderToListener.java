package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button beside the "order to" field of an internal order: the supplier is chosen from the
 * list.
 */
class OrderEditorOrderToListener implements ActionListener {

    final OrderDeliveryEditor owner;

    OrderEditorOrderToListener(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.selectSupplier();
    }
}
