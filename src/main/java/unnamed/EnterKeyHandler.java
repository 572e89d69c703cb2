/*
 * Confirms the payment panel behind a KeypadTextField when the Enter key is released.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class EnterKeyHandler implements KeyHandler {
    final PaymentPanel panel;
    final KeypadTextField keypadTextField;

    EnterKeyHandler(KeypadTextField textField, PaymentPanel paymentPanel) {
        keypadTextField = textField;
        panel = paymentPanel;
    }

    @Override
    public boolean onKey(Component component, int eventId, KeyEvent event) {
        // 402 is KeyEvent.KEY_RELEASED, so confirm runs only on release, yet true is returned for
        // every event id, so presses are reported as handled too.
        if (eventId == 402) {
            // The KeypadTextField constructor passes the same panel to this handler and to the
            // field, so either reference reaches the same panel.
            keypadTextField.panel.confirm();
        }

        return true;
    }
    @Override public boolean handleKey(Component component, int eventId, KeyEvent event) { return onKey(component, eventId, event); }
}
