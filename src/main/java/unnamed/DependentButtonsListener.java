/*
 * Recomputes which device-related controls are enabled from the current indexes of eight device
 * combos in the dialog. The shared options button and control are enabled if any one combo is on
 * its trigger index. The primary device control depends on the primary combo alone.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DependentButtonsListener implements ActionListener {

    final ConfigOwner owner;
    final ConfigDialog dialog;

    DependentButtonsListener(ConfigDialog gd, ConfigOwner c) {
        this.dialog = gd;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {

        // Most combos trigger at index 3, the primary combo at index 0 and the fifth at index 2.
        // For example, primary at 1 and fifth at 2 enables the shared controls but disables the
        // primary control.
        boolean b1 = dialog.secondDeviceCombo.getSelectedIndex() == 3;
        boolean b2 = dialog.thirdDeviceCombo.getSelectedIndex() == 3;
        boolean b3 = dialog.primaryDeviceCombo.getSelectedIndex() == 0;
        boolean b4 = dialog.fourthDeviceCombo.getSelectedIndex() == 3;
        boolean b5 = dialog.fifthDeviceCombo.getSelectedIndex() == 2;
        boolean b6 = dialog.sixthDeviceCombo.getSelectedIndex() == 3;
        boolean b7 = dialog.seventhDeviceCombo.getSelectedIndex() == 3;
        boolean b8 = dialog.eighthDeviceCombo.getSelectedIndex() == 3;

        dialog.sharedOptionsButton.setEnabled((b1 || b2 || b3 || b4
                || b5 || b6 || b7 || b8));
        dialog.sharedOptionsControl.setEnabled((b1 || b2 || b3 || b4
                || b5 || b6 || b7 || b8));
        dialog.primaryDeviceControl.setEnabled(b3);
    }
}
