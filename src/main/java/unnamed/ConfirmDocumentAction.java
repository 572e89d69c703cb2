package unnamed;

class ConfirmDocumentAction implements java.awt.event.ActionListener {
    ConfirmDocumentAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        // Shows the receipt closed last, then the window as it stands.
        ProductListModel.showLastReceipt(owner, true);
        owner.refreshView();
    }

    final ProductListModel owner;
}
