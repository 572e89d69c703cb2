package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A key event that a keypad on the screen sends to its target, told apart from the keyboard's.
 */
class SyntheticKeyEvent extends KeyEvent {

    private static final long serialVersionUID = 1L;

    SyntheticKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar) {
        super(source, id, when, modifiers, keyCode, keyChar);
    }
}
