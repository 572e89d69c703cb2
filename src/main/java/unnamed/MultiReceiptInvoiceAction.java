package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the receipts, of which an invoice is issued: the cashier chooses their customer (by the
 * contractors' list or by his card) and their payment form in {@link MultiReceiptPanel}, all of
 * each by default.
 */
class MultiReceiptInvoiceAction implements ActionListener {

    final ProductListModel owner;

    MultiReceiptInvoiceAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings settings = Settings.getInstance();
        try {
            MultiReceiptPanel panel = new MultiReceiptPanel(settings, ReceiptSelection.load(), null, false);
            settings.showPanel(panel, true);
            if (panel.isConfirmed())
                settings.showReceipts(panel.getReceiptId(), panel.getPaymentId());
        } catch (java.sql.SQLException | DocumentException ex) {
            settings.reportError("", ex.getMessage(), ex);
        }
    }
}
