/*
 * A change listener for number spinners that pushes any value below 1 back up to 1, so a spinner
 * it watches never rests on zero or a negative number.
 */
package unnamed;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Kitchen order printers are numbered from 1.
 */
class KitchenSpinnerListener implements ChangeListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    KitchenSpinnerListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSpinner spinner = (JSpinner) e.getSource();
        // Setting the value fires stateChanged again, but that second pass sees 1 and leaves it
        // alone; for example, 0 becomes 1.
        if (((Number) spinner.getValue()).intValue() < 1) {
            spinner.setValue(1);
        }
    }
}
