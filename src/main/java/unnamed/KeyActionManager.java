package unnamed;

import java.awt.KeyboardFocusManager;

/**
 * The shortcut keys that the program's keyboard works on: those of the panel shown last.
 */
public class KeyActionManager {

    private ButtonAction actions = null;

    /** The keys of the panel now shown take the place of those before. */
    public synchronized void setActions(ButtonAction buttonAction) {
        clearActions();
        actions = buttonAction;
        actions.registerKeys();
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
    public synchronized void remove(ButtonAction buttonAction) {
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
