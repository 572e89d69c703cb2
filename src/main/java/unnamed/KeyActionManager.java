package unnamed;

import java.awt.KeyboardFocusManager;

import pl.com.galnolix.keyboard.KeyBindings;

/**
 * The shortcut keys that the program's keyboard works on: those of the panel shown last.
 */
public class KeyActionManager {

    private KeyBindings actions = null;

    /** The keys of the panel now shown take the place of those before. */
    public void setActions(ButtonAction buttonAction) {
        setKeyHandler(buttonAction);
    }

    /** The key map given takes the keyboard in place of the one before. */
    public synchronized void setKeyHandler(KeyBindings keys) {
        clearActions();
        actions = keys;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
    }

    /** Same as setActions. */
    public void register(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as clearActions. */
    public void unregisterAll() {
        clearActions();
    }

    /** The keys of a panel that is gone stop working, whether or not they are the ones shown. */
    public synchronized void remove(KeyBindings buttonAction) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(buttonAction);
        if (actions == buttonAction)
            actions = null;
    }

    public synchronized void clearActions() {
        if (actions != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(actions);
        actions = null;
    }
}
