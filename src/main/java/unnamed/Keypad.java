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

    void setTarget(Component target);

    void setEnabled3(boolean enabled);
}
