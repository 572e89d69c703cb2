package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JPanel;

/**
 * A payment's amount typed on the keypad: Enter or the keypad's OK confirms it, and the amount with
 * its text goes to the listeners; the keypad's cancel goes to the listener of the panel.
 */
class PaymentPanel extends JPanel {

    /** Told when the panel is given up: cancelled, or done after a value was handed on. */
    KeypadListener listener;
    /** Told of the value after the secondary listener; null when there is none. */
    ValueListener primaryListener;
    /** Always told of the value first. */
    ValueListener secondaryListener;
    final NumberField keypadField = new NumberField("0.00");
    final KeypadTextField keys;

    PaymentPanel(ValueListener secondaryListener, ValueListener primaryListener, KeypadListener listener) {
        super(new BorderLayout());
        this.secondaryListener = secondaryListener;
        this.primaryListener = primaryListener;
        this.listener = listener;
        add(keypadField, BorderLayout.CENTER);
        keys = new KeypadTextField(this, keypadField);
    }

    /** Hands the typed amount and its text to the listeners, on the event thread. */
    void confirm() {
        EventQueue.invokeLater(new PaymentUpdater(this));
    }
}
