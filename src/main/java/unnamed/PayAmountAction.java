/*
 * Logs the entered payment value, rounded to two decimals, to the audit log, then closes the
 * dialog if it is collecting a code or otherwise finishes the payment.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.LogSource;

class PayAmountAction implements ActionListener {
    final PaymentDialog owner;

    PayAmountAction(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Amount amount = owner.amountSource.getAmount().round(2);
        AuditLog.INSTANCE.log(LogCategory.GENERAL, LogSource.RECEIPT_PAYMENT, "Wartość płatności: " + amount.format("0.00"));
        if (owner.scanning) {
            owner.close();
        } else {
            owner.finishPayment(true);
        }

    }
}
