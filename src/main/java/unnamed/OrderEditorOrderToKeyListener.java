package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the "order to" field of a new internal order opens the list that the supplier is chosen
 * from.
 */
class OrderEditorOrderToKeyListener extends KeyAdapter {

    final OrderDeliveryEditor owner;

    OrderEditorOrderToKeyListener(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && owner.isNewDocument() && owner.isEditing()) {
            owner.selectSupplier();
        }
    }
}
