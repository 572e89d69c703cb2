package unnamed;

import java.awt.event.KeyEvent;

/**
 * Which key events the keypads leave alone.
 */
final class KeyEvents {

    private KeyEvents() {
    }

    /** A press or a typed echo of a key: only the release presses a keypad's button, as the key handlers hand it on. */
    static boolean isIgnored(KeyEvent event) {
        return event != null && event.getID() != KeyEvent.KEY_RELEASED;
    }
}
