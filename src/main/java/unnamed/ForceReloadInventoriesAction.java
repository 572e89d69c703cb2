package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads the products and their stock again from the database.
 */
class ForceReloadInventoriesAction implements ActionListener {

    final ProductListModel owner;

    ForceReloadInventoriesAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.reload();
        owner.refreshView();
    }
}
