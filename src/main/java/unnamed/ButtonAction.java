package unnamed;

import java.awt.KeyboardFocusManager;

import pl.com.galnolix.keyboard.KeyBindings;

/**
 * The shortcut keys of one window or panel. Buttons and handlers bind their keys here; the map
 * works while it is registered with the keyboard.
 */
public class ButtonAction extends KeyBindings {

    public ButtonAction() {
    }

    /** The shortcut keys of a panel laid out around its keypad, which types into the panel's own field. */
    public ButtonAction(Keypad keypad) {
    }

    /** Starts taking the application's key events. */
    public void registerKeys() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }
}
