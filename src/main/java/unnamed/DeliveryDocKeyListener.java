package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the delivery field of the internal delivery correction chooses the delivery to correct. */
class DeliveryDocKeyListener extends KeyAdapter {

    final InternalDeliveryCorrectionPanel editor;

    DeliveryDocKeyListener(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.changeDelivery();
        }
    }
}
