package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Picks the printer log file of the fiscal printer page.
 */
class BrowseSerialListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    BrowseSerialListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.chooseDebugFileForPrinter();
    }
}
