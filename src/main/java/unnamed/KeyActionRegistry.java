package unnamed;

import java.awt.KeyboardFocusManager;

/**
 * The shortcut keys of the window shown now: registering a window's keys takes the keys of the
 * one before out, and unregistering stops them.
 */
public class KeyActionRegistry {

    private ButtonAction current;

    public synchronized void register(ButtonAction keys) {
        unregister();
        current = keys;
        keys.registerKeys();
    }

    public synchronized void unregister() {
        if (current != null) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(current);
            current = null;
        }
    }
}
