package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the supplier's field of the external delivery correction moves on to the header's next field. */
class SupplierKeyListener extends KeyAdapter {

    /** What Enter in the supplier field does for its editor. */
    final Runnable enterTaken;

    SupplierKeyListener(ExternalDeliveryCorrectionPanel editor) {
        this.enterTaken = editor.inputRegistry::focusNext;
    }

    /** The supplier return's field opens the supplier list. */
    SupplierKeyListener(SupplierReturnEditor editor) {
        this.enterTaken = editor::selectSupplier;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            enterTaken.run();
        }
    }
}
