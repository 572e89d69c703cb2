/*
 * Button listener that asks the local configuration dialog to check the printer connection with
 * the flag true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the connection with the secondary fiscal printer.
 */
class CheckSecondaryListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    CheckSecondaryListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The flag is the only difference from CheckPrimaryListener, which makes the same call
        // with false.
        dialog.checkConnection(true);
    }
}
