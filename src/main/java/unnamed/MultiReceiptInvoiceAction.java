package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the receipts, of which an invoice is issued.
 */
class MultiReceiptInvoiceAction implements ActionListener {

    final ProductListModel owner;

    MultiReceiptInvoiceAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 1);
    }
}
