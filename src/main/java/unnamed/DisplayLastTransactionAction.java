/*
 * Asks the shared Settings instance to show the last transaction; the stored owner model is not
 * used.
 */
package unnamed;

class DisplayLastTransactionAction implements java.awt.event.ActionListener {
    DisplayLastTransactionAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        Settings.getInstance().showLastTransaction();
    }

    final ProductListModel owner;
}
