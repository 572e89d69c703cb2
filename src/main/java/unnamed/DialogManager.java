package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * The dialogs that the program shows: their shortcut keys and the one that is active.
 */
public class DialogManager {

    /** The dialog's shortcut keys stop taking the application's key events. */
    public void unregister(ButtonAction keys) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keys);
    }

    /** Closes the active window when it is a dialog; the program's main window stays. */
    public void closeActiveDialog() {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (active instanceof JDialog) {
            active.dispose();
        }
    }
}
