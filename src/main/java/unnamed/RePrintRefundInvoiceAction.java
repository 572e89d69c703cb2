package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the invoices to receipt refunds, to print one again.
 */
class RePrintRefundInvoiceAction implements ActionListener {

    final ProductListModel owner;

    RePrintRefundInvoiceAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 12);
    }
}
