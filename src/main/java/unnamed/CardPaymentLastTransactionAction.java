/*
 * Has the card terminal from Settings show its last transaction, through the host of the window
 * that this listener was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the card terminal's last transaction.
 */
class CardPaymentLastTransactionAction implements ActionListener {

    final ProductListModel owner;

    CardPaymentLastTransactionAction(MainWindow owner) {
        // The window passed in must be a ProductListModel, or this cast throws ClassCastException.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getTerminal().perform(owner.host, CardOperation.LAST_TRANSACTION);
    }
}
