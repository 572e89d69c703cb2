package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the shared options controls when any device combo is on its trigger index. The primary
 * device control follows only the primary combo.
 */
class DependentButtonsListener implements ActionListener {

    final ConfigOwner c;
    final ConfigDialog d;

    DependentButtonsListener(ConfigDialog gd, ConfigOwner c) {
        this.d = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {

        boolean b1 = d.secondDeviceCombo.getSelectedIndex() == 3;
        boolean b2 = d.thirdDeviceCombo.getSelectedIndex() == 3;
        boolean b3 = d.primaryDeviceCombo.getSelectedIndex() == 0;
        boolean b4 = d.fourthDeviceCombo.getSelectedIndex() == 3;
        // The fifth combo triggers on index 2 and the primary combo on index 0. All the others
        // trigger on index 3.
        boolean b5 = d.fifthDeviceCombo.getSelectedIndex() == 2;
        boolean b6 = d.sixthDeviceCombo.getSelectedIndex() == 3;
        boolean b7 = d.seventhDeviceCombo.getSelectedIndex() == 3;
        boolean b8 = d.eighthDeviceCombo.getSelectedIndex() == 3;

        d.sharedOptionsButton.setEnabled((b1 || b2 || b3 || b4
                || b5 || b6 || b7 || b8));
        d.sharedOptionsControl.setEnabled((b1 || b2 || b3 || b4
                || b5 || b6 || b7 || b8));
        d.primaryDeviceControl.setEnabled(b3);
    }
}
