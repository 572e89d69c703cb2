/*
 * Opens the cash drawer through the shared Settings instance; the owner model is stored but not
 * read.
 */
package unnamed;

class OpenDrawerAction2 implements java.awt.event.ActionListener {
    OpenDrawerAction2(final ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(final java.awt.event.ActionEvent e) {
        Settings.getInstance().openDrawer();
    }

    final ProductListModel owner;
}
