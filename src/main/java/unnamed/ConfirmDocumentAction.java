package unnamed;

class ConfirmDocumentAction implements java.awt.event.ActionListener {
    ConfirmDocumentAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        // Refresh after confirming so the view reflects the confirmed document.
        ProductListModel.access$18500(owner, true);
        owner.refreshView();
    }

    final ProductListModel owner;
}
