package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the delivery field of the external delivery correction chooses the delivery to correct. */
class DeliveryNumberKeyListener extends KeyAdapter {

    final ExternalDeliveryCorrectionPanel editor;

    DeliveryNumberKeyListener(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.changeDelivery();
        }
    }
}
