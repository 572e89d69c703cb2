package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The choice of a VAT invoice's payment form: the payment deadline follows it.
 */
class PaymentFormChangeListener implements ActionListener {

    final InvoiceVatEditor owner;

    PaymentFormChangeListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.paymentDeadline != null && owner.paymentDays != null) {
            owner.updatePaymentFields();
        }
    }
}
