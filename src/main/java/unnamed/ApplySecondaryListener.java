/*
 * Opens the secondary device's configuration from the dialog's button. On click it passes the
 * dialog's secondaryConfig, with the flag true, to the owning dialog's uiFactory.showDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySecondaryListener implements ActionListener {

    final ConfigOwner owner;
    final ConfigDialog dialog;

    ApplySecondaryListener(ConfigDialog gd, ConfigOwner c) {
        this.dialog = gd;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        dialog.owner.uiFactory.showDialog(dialog.secondaryConfig, true);
    }
}
