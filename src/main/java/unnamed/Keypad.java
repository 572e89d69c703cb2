package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A keypad on the screen whose keys type into a target component; keys of the keyboard press its
 * buttons.
 */
interface Keypad {

    Component getComponent();

    /** Presses the keypad's button of the key; false when the keypad has none. */
    boolean handleKeyPress(KeypadKey key, KeyEvent event);

    /** False for the events that the keypad itself sends. */
    boolean acceptsKey(KeyEvent event);

    KeypadKey[] getKeys();

    default KeypadKey[] getKeySet() {
        return getKeys();
    }

    /** Presses the keypad's button that the keyboard key stands for; false when none does. */
    default boolean pressKey(pl.com.galnolix.keyboard.VirtualKey key, KeyEvent event) {
        for (KeypadKey keypadKey : getKeys()) {
            pl.com.galnolix.keyboard.KeyShortcut shortcut = pl.com.galnolix.pcpos7.application.main.MainConstants.getKeyDefinition(keypadKey);
            if (shortcut != null && shortcut.getKeyCode() == key.getKeyCode()) {
                return handleKeyPress(keypadKey, event);
            }
        }
        return false;
    }

    void setTarget(Component target);

    void setEnabled3(boolean enabled);
}
