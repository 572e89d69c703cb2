package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the connection fields of the primary printer when it is a device of this machine: the
 * spoof printer (index 0) and the remote printer (index 1) have no port here, and only a local
 * device can be served to others or keep a log.
 */
class PrimaryPrinterListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    PrimaryPrinterListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean device = dialog.primaryPrinterCombo.getSelectedIndex() > 1;
        dialog.setPrimaryConnEnabled(device);
        PrimaryConnListener.enableFields(dialog);
        dialog.setSerialBrowseEnabled(device);
        dialog.setServerEnabled(device);
    }
}
