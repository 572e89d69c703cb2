package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the supplier field of the return to a supplier opens the supplier list. */
class ReturnSupplierKeyListener extends KeyAdapter {

    final SupplierReturnEditor editor;

    ReturnSupplierKeyListener(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.selectSupplier();
        }
    }
}
