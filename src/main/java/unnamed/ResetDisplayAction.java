/*
 * Resets the display through the shared Settings instance, then redraws the model's view to match.
 */
package unnamed;

class ResetDisplayAction implements java.awt.event.ActionListener {
    ResetDisplayAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        Settings.getInstance().resetDisplay();

        owner.refreshView();
    }

    final ProductListModel owner;
}
