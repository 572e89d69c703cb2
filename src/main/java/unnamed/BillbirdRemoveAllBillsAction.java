package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes all the Billbird bills off the receipt. The Billbird service is not here: the operator is told so.
 */
class BillbirdRemoveAllBillsAction implements ActionListener {

    final ProductListModel owner;

    BillbirdRemoveAllBillsAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable("Billbird");
    }
}
