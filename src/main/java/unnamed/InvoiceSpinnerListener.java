/*
 * Holds a spinner's value at zero or above on every change. The dialog and owner it keeps are not
 * read by the handler.
 */
package unnamed;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The number of fiscal invoice copies is not negative.
 */
class InvoiceSpinnerListener implements ChangeListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    InvoiceSpinnerListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSpinner spinner = (JSpinner) e.getSource();
        if (((Number) spinner.getValue()).intValue() < 0) {
            // Setting the value fires another change, which passes the check and stops. For
            // example, -1 becomes 0.
            spinner.setValue(0);
        }
    }
}
