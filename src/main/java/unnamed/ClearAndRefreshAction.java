/*
 * Clears the current entry on the product list model and then redraws the view so the cleared
 * state shows.
 */
package unnamed;

class ClearAndRefreshAction implements java.awt.event.ActionListener {
    ClearAndRefreshAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {        
        owner.clearEntry();
        owner.refreshView();
    }

    final ProductListModel owner;
}
