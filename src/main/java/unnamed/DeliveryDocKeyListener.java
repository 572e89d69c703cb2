package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the delivery field of the internal delivery correction chooses the delivery to correct. */
class DeliveryDocKeyListener extends KeyAdapter {

    /** What Enter in the delivery field does for its editor. */
    final Runnable enterTaken;

    DeliveryDocKeyListener(InternalDeliveryCorrectionPanel editor) {
        this.enterTaken = editor::changeDelivery;
    }

    /** The supplier return takes its rows from the delivery chosen. */
    DeliveryDocKeyListener(SupplierReturnEditor editor) {
        this.enterTaken = editor::importFromDelivery;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            enterTaken.run();
        }
    }
}
