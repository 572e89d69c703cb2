package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the receipt to be followed by an invoice to the receipt, or takes the mark off.
 */
class InvoiceAction implements ActionListener {

    final ProductListModel owner;

    InvoiceAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.document.setReceiptWithInvoice(!owner.document.isReceiptWithInvoice());
        owner.refreshView();
    }
}
