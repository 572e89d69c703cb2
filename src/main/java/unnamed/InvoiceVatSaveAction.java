package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Saves the receipt with an invoice to it; VAT invoices are switched on in the configuration
 * ([Application] InvoiceVat), else the operator is told that the function is not here.
 */
class InvoiceVatSaveAction implements ActionListener {

    final ProductListModel owner;

    InvoiceVatSaveAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isInvoiceVatEnabled()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Faktura_VAT"));
            return;
        }
        owner.document.setReceiptWithInvoice(true);
        owner.saveDocument(DocumentMode.RECEIPT, null);
    }
}
