/*
 * Forwards the release of one bound key to the dialog's virtual numeric keypad, after converting
 * the key to its virtual-key form.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyHandler;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class NumPadKeyHandler implements KeyHandler {
    private Key key;
    final NumPadKeyboard keyboard;

    NumPadKeyHandler(NumPadKeyboard numPadKeyboard, Key pressedKey) {
        keyboard = numPadKeyboard;
        key = pressedKey;
    }

    @Override
    public boolean onKey(Component component, int eventId, KeyEvent event) {
        // 402 is KeyEvent.KEY_RELEASED; any other event id returns false.
        if (eventId == 402) {
            try {
                keyboard.owner.virtNumKeypad.press(MainConstants.toVirtualKey(key), event);
                return true;
            } catch (Exception e) {
                // When the keypad press throws, the trace is printed and false is returned, so the
                // key counts as unhandled.
                e.printStackTrace();
            }
        }

        return false;
    }
    @Override public boolean handleKey(Component component, int eventId, KeyEvent event) { return onKey(component, eventId, event); }
}
