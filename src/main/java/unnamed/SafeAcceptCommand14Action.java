/*
 * Runs command 14 on the shared Settings instance with that instance as argument, the same call
 * ReservedKey14Action makes.
 */
package unnamed;

class SafeAcceptCommand14Action implements java.awt.event.ActionListener {
    SafeAcceptCommand14Action(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        Settings.getInstance().runCommand(
                Settings.getInstance(), 14);
    }

    final ProductListModel owner;
}
