/*
 * Each action asks the shared Settings instance to run command 12, passing that same instance as
 * the command's argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the invoices to receipt refunds.
 */
class RefundInvoiceAction implements ActionListener {

    final ProductListModel owner;

    RefundInvoiceAction(MainWindow owner) {
        // The window passed in must also be a ProductListModel, or this cast throws
        // ClassCastException.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 12);
    }
}
