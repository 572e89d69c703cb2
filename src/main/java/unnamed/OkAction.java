/*
 * Serves two OK buttons: the keypad's, where a click calls onOk on the keypad's current listener,
 * and the program information dialog's, where a click calls releaseAndClose on the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkAction implements ActionListener {

    final OkButton okButton;
    final NumericKeypad owner;
    OkAction (OkButton okButton,NumericKeypad owner) {
        super();
        this.okButton = okButton;
        this.owner = owner;
        // The keypad mode leaves dialog null, which selects the listener path in actionPerformed.
        this.dialog = null;
    }

    /** The OK button of the program information: closes it. */
    OkAction(ProgramInfoDialog dialog) {
        // The dialog mode leaves okButton and owner null, which actionPerformed never reads in
        // that mode.
        this.okButton = null;
        this.owner = null;
        this.dialog = dialog;
    }

    final ProgramInfoDialog dialog;

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is checked first and returns early, so the keypad path is reached only when
        // okButton is set.
        if (dialog != null) {
            dialog.releaseAndClose();
            return;
        }
        // The listener is read from the keypad at click time, so it follows the latest setTarget.
        if (this.okButton.owner.listener != null)
            okButton.owner.listener.onOk();
    }

}
