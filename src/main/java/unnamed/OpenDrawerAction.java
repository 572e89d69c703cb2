/*
 * Opens the cash desk's drawer when clicked, but only after the settings' privilege check passes
 * for the drawer-opening permission.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Opens the cash drawer, for an operator with the right to it.
 */
class OpenDrawerAction implements ActionListener {

    final ProductListModel owner;

    OpenDrawerAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A false result from the check skips the opening, so the drawer stays shut.
        if (Settings.getInstance().checkPrivilege(PrivilegeController.openDrawerPermission, NonFoodMessages.getInstance().getString("TVEReceipt.Otwarcie_szuflady"))) {
            Settings.getCashDesk().openDrawer();
        }
    }
}
