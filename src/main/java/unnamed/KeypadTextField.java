/*
 * Ties a keypad-driven text field to the payment panel it belongs to; only the constructor taking
 * a panel and a field also binds Enter to confirm that panel.
 */
package unnamed;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

class KeypadTextField extends ButtonAction {
    final PaymentPanel panel;

    public KeypadTextField(PaymentPanel paymentPanel) {
        panel = paymentPanel;
    }

    public KeypadTextField(PaymentPanel paymentPanel, Keypad keypad, JTextField field) {
        super(keypad, field);
        panel = paymentPanel;
    }

    public KeypadTextField(PaymentPanel paymentPanel, Keypad keypad) {
        super(keypad);
        panel = paymentPanel;
    }

    public KeypadTextField(PaymentPanel paymentPanel, JTextField field) {
        // No keypad is passed here; Enter on the field itself confirms the panel through
        // EnterKeyHandler.
        super(null, field);
        panel = paymentPanel;
        super.addKeyAction(MainConstants.ENTER_KEY.getCode(), new EnterKeyHandler(this, paymentPanel));
        super.registerKeys();
    }
}
