/*
 * Turns a click on the keypad's Cancel button into an onCancel call on the keypad's current
 * listener, when one is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction3 implements ActionListener {

    final CancelButton cancelButton;
    final NumericKeypad owner;
    CancelAction3 (CancelButton cancelButton,NumericKeypad owner) {
        super();
        this.cancelButton = cancelButton;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The listener is read from the keypad at click time, so a listener swapped in later by
        // setTarget gets the call.
        if (this.cancelButton.owner.listener != null)
            this.cancelButton.owner.listener.onCancel();
    }

}
