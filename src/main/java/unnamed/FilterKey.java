package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The shortcut keys of the image manager's buttons: a key code with its modifiers; and those of the
 * record lists' filters.
 */
public enum FilterKey {
    ADD_IMAGE(KeyEvent.VK_INSERT, 0),
    REMOVE_IMAGE(KeyEvent.VK_DELETE, 0),
    CLOSE(KeyEvent.VK_ESCAPE, 0);

    /** The keys of a record list's filter buttons, Ctrl+1 to Ctrl+6, in the order of its filters. */
    public static final KeyShortcut FILTER_1 = new KeyShortcut(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FILTER_2 = new KeyShortcut(KeyEvent.VK_2, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FILTER_3 = new KeyShortcut(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FILTER_4 = new KeyShortcut(KeyEvent.VK_4, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FILTER_5 = new KeyShortcut(KeyEvent.VK_5, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FILTER_6 = new KeyShortcut(KeyEvent.VK_6, InputEvent.CTRL_DOWN_MASK);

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
