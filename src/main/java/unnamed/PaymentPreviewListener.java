package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preview of a saved VAT invoice's payment: its form, the amount paid and what is left to pay.
 */
class PaymentPreviewListener implements ActionListener {

    final InvoiceVatEditor owner;

    PaymentPreviewListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InvoiceDocument invoice = owner.getDocument();
        owner.dialogs.showMessage("Podgląd", "Forma płatności: " + invoice.getPaymentForm().getName() + "\nZapłacono: "
                + invoice.getPaidAmount().format(2) + "\nDo zapłaty: " + invoice.getAmountDue().format(2));
    }
}
