package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the secondary printer's serial field for RS232 (index 0) and its address for Ethernet.
 */
class SecondaryConnListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    SecondaryConnListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        enableFields(dialog);
    }

    /** The port fields of a device printer (index above 1) follow its connection type. */
    static void enableFields(TveLocalConfDialog dialog) {
        boolean device = dialog.secondaryPrinterCombo.getSelectedIndex() > 1;
        boolean serial = dialog.secondaryConnCombo.getSelectedIndex() == 0;
        dialog.setSecondarySerialEnabled(device && serial);
        dialog.setSecondaryEthernetEnabled(device && !serial);
    }
}
