package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the primary printer's serial field for RS232 (index 0) and its address for Ethernet.
 */
class PrimaryConnListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    PrimaryConnListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        enableFields(dialog);
    }

    /** The port fields of a device printer (index above 1) follow its connection type. */
    static void enableFields(TveLocalConfDialog dialog) {
        boolean device = dialog.primaryPrinterCombo.getSelectedIndex() > 1;
        boolean serial = dialog.primaryConnCombo.getSelectedIndex() == 0;
        dialog.setPrimarySerialEnabled(device && serial);
        dialog.setPrimaryEthernetEnabled(device && !serial);
    }
}
