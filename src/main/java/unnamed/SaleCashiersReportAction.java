package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the cashier's report: the count and value of the receipts saved today.
 */
class SaleCashiersReportAction implements ActionListener {

    final ProductListModel owner;

    SaleCashiersReportAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCashierReport();
    }
}
