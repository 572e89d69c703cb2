/*
 * Shows item details for the product selected in the model's item list through the item info
 * service, or an error when nothing is selected.
 */
package unnamed;

class ProductInfoAction implements java.awt.event.ActionListener {
    ProductInfoAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        ItemKey product = owner.itemList
                                    .getSelectedItem();

        if (product == null) {
            owner.frame.showError("Nie zaznaczono towaru na liście", "Nie zaznaczono towaru na liście.");

            return;
        }

        Settings.getItemInfoService().show(owner.frame, product);
    }

    final ProductListModel owner;
}
