/*
 * Resets the model's current entry and then redraws the view so the reset shows.
 */
package unnamed;

class ResetEntryAction implements java.awt.event.ActionListener {
    ResetEntryAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {

        owner.resetEntry();
        owner.refreshView();
    }

    final ProductListModel owner;
}
