package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the connection fields of the secondary printer when it is a device of this machine
 * (not the spoof printer at index 0 nor the remote one at index 1).
 */
class SecondaryPrinterListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    SecondaryPrinterListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean device = dialog.secondaryPrinterCombo.getSelectedIndex() > 1;
        dialog.setSecondaryConnEnabled(device);
        SecondaryConnListener.enableFields(dialog);
    }
}
