package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the selected Billbird bill off the receipt. The Billbird service is not here: the operator is told so.
 */
class BillbirdRemoveSelectedBillAction implements ActionListener {

    final ProductListModel owner;

    BillbirdRemoveSelectedBillAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable("Billbird");
    }
}
