package unnamed;

import java.awt.event.KeyEvent;

/**
 * The shortcut keys of the image manager's buttons: a key code with its modifiers.
 */
public enum FilterKey {
    ADD_IMAGE(KeyEvent.VK_INSERT, 0),
    REMOVE_IMAGE(KeyEvent.VK_DELETE, 0),
    CLOSE(KeyEvent.VK_ESCAPE, 0);

    private final int keyCode;

    private final int modifiers;

    FilterKey(int keyCode, int modifiers) {
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getModifiers() {
        return modifiers;
    }
}
