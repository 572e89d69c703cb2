package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gives the receipt the pager number typed in the entry line.
 */
class PagerNumberAction implements ActionListener {

    final ProductListModel owner;

    PagerNumberAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.receipt.setPagerNumber(owner.inputPanel.takeItem());
        owner.refreshView();
    }
}
