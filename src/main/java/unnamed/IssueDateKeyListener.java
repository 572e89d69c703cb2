package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the issue date's field of a document editor moves on to the header's next field.
 */
class IssueDateKeyListener extends KeyAdapter {

    final DeliveryVisualEditor editor;

    IssueDateKeyListener(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.inputRegistry.focusNext();
        }
    }
}
