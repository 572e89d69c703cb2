/*
 * Switches to print mode through Settings, passing the authorized flag the authorized-functions
 * action may have set.
 */
package unnamed;

class SetPrintModeAction implements java.awt.event.ActionListener {
    SetPrintModeAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        Settings.getInstance().setPrintMode(owner.authorized);
    }

    final ProductListModel owner;
}
