/*
 * Enables the dialog's mode option control only while modeCombo is at index 1. It disables the
 * control for any other index and does nothing when the control is null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboEnableListener implements ActionListener {

    final ConfigOwner owner;
    final ConfigDialog dialog;

    ComboEnableListener(ConfigDialog gd, ConfigOwner c) {
        this.dialog = gd;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The null check lets a dialog without this optional control still fire the combo listener
        // safely.
        if (dialog.modeOptionControl != null) {
            if (dialog.modeCombo.getSelectedIndex() == 1) {
                dialog.modeOptionControl.setEnabled(true);
            } else {
                dialog.modeOptionControl.setEnabled(false);
            }
        }
    }
}
