package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the delivery field of the packaging turnover chooses the external delivery. */
class SourceNumberKeyListener extends KeyAdapter {

    final PackagingTurnoverEditor editor;

    SourceNumberKeyListener(PackagingTurnoverEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.readExternalDelivery();
        }
    }
}
