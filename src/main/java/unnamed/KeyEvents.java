package unnamed;

import java.awt.event.KeyEvent;

/**
 * Which key events the keypads leave alone.
 */
final class KeyEvents {

    private KeyEvents() {
    }

    /** A release or a typed echo of a key: only the press presses a keypad's button. */
    static boolean isIgnored(KeyEvent event) {
        return event != null && event.getID() != KeyEvent.KEY_PRESSED;
    }
}
