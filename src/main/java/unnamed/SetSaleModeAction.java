/*
 * Switches to sale mode through Settings, passing whether the authorized-functions action marked
 * the model authorized.
 */
package unnamed;

class SetSaleModeAction implements java.awt.event.ActionListener {
    SetSaleModeAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        Settings.getInstance().setSaleMode(owner.authorized);
    }

    final ProductListModel owner;
}
