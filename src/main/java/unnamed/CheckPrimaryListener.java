/*
 * Button listener that asks the local configuration dialog to check the printer connection with
 * the flag false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the connection with the primary fiscal printer.
 */
class CheckPrimaryListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    CheckPrimaryListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The flag is the only difference from CheckSecondaryListener, which makes the same call
        // with true.
        dialog.checkConnection(false);
    }
}
