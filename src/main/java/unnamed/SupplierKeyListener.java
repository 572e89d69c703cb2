package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the supplier's field of the external delivery correction moves on to the header's next field. */
class SupplierKeyListener extends KeyAdapter {

    final ExternalDeliveryCorrectionPanel editor;

    SupplierKeyListener(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.inputRegistry.focusNext();
        }
    }
}
