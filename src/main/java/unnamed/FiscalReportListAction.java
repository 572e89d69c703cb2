package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the fiscal printer's reports; the printer keeps none that this program reads: the operator is told so.
 */
class FiscalReportListAction implements ActionListener {

    final ProductListModel owner;

    FiscalReportListAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Lista_raportow_fiskalnych"));
    }
}
