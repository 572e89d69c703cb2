/*
 * Has the card terminal from Settings run its day report, through the host of the window that this
 * listener was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the card terminal's day report.
 */
class CardPaymentDayReportAction implements ActionListener {

    final ProductListModel owner;

    CardPaymentDayReportAction(MainWindow owner) {
        // The window passed in must be a ProductListModel, or this cast throws ClassCastException.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getTerminal().perform(owner.host, CardOperation.DAY_REPORT);
    }
}
