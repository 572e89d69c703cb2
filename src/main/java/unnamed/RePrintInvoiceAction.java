package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the invoices to receipts, to print one again.
 */
class RePrintInvoiceAction implements ActionListener {

    final ProductListModel owner;

    RePrintInvoiceAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 9);
    }
}
