/*
 * On each action event, has the shared Settings instance run command 8, passing that same instance
 * as the first argument; the event is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the receipt refunds.
 */
class PrintReceiptRefundAction implements ActionListener {

    final ProductListModel owner;

    PrintReceiptRefundAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 8);
    }
}
