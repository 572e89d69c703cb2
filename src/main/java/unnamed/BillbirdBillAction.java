package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes a bill to pay through Billbird on the receipt. The Billbird service is not here: the operator is told so.
 */
class BillbirdBillAction implements ActionListener {

    final ProductListModel owner;

    BillbirdBillAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable("Billbird");
    }
}
