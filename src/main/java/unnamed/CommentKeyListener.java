package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in a comment area of a document editor's header moves on to the header's next field
 * instead of starting a new line.
 */
class CommentKeyListener extends KeyAdapter {

    final DeliveryVisualEditor editor;

    CommentKeyListener(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            editor.inputRegistry.focusNext();
        }
    }
}
