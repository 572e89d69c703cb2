package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the delivery field of the return to a supplier chooses the delivery. */
class ReturnDeliveryKeyListener extends KeyAdapter {

    final SupplierReturnEditor editor;

    ReturnDeliveryKeyListener(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.importFromDelivery();
        }
    }
}
