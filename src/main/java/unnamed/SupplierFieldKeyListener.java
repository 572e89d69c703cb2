package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the supplier field of the internal delivery correction opens the supplier list. */
class SupplierFieldKeyListener extends KeyAdapter {

    final InternalDeliveryCorrectionPanel editor;

    SupplierFieldKeyListener(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.selectSupplier();
        }
    }
}
