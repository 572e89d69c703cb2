/*
 * On click, runs command 31 through the Settings instance. The owner is cast from the MainWindow
 * and not read by the handler.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the VAT invoices, to print one again.
 */
class InvoiceVATReprintAction implements ActionListener {

    final ProductListModel owner;

    InvoiceVATReprintAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The Settings instance is both the target and the argument.
        Settings.getInstance().runCommand(Settings.getInstance(), 31);
    }
}
