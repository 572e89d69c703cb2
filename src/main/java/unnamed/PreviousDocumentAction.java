/*
 * Shows the previous document via the shared Settings instance; the stored owner model is never
 * read.
 */
package unnamed;

class PreviousDocumentAction implements java.awt.event.ActionListener {
    PreviousDocumentAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        Settings.getInstance().showPreviousDocument();
    }

    final ProductListModel owner;
}
