/*
 * Runs command 14 on the shared Settings instance, passing that same instance as the first
 * argument.
 */
package unnamed;

class ReservedKey14Action implements java.awt.event.ActionListener {
    ReservedKey14Action(ProductListModel parent) {
        this.owner  = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        Settings.getInstance().runCommand(Settings.getInstance(), 14);

    }

    final ProductListModel owner;
}
