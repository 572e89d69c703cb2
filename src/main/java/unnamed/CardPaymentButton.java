/*
 * Builds a payment row for a card type whose button runs either a caller-supplied listener or a
 * CardPaymentAction, and prefills the amount field with the outstanding balance.
 */
package unnamed;

import java.awt.event.ActionListener;

import pl.com.galnolix.keyboard.Key;

class CardPaymentButton extends PaymentRow {
    final PaymentDialog owner;

    CardPaymentButton(PaymentDialog dialog, String title, Key key, String label, ActionListener listener, Sale payment, PaymentList paymentList) {
        super(dialog, title, (pl.com.galnolix.keyboard.KeyShortcut) key, label, null, payment, paymentList);
        owner = dialog;

        // Every listener already on the button is removed first, so a click runs only the one
        // attached below.
        for (ActionListener existing : button.getActionListeners()) {
            button.removeActionListener(existing);
        }

        if (listener != null) {
            button.addActionListener(listener);
        } else {
            button.addActionListener(new CardPaymentAction(this));
        }

        // The balance is converted to the row's currency at two decimals and negated, e.g. a
        // balance of -12.50 shows as 12.50.
        Amount amount = dialog.sale.getBalance().convert(paymentList.getCurrency(), 2).multiply(Amounts.of(-1));
        amountField.setText(amount.format("0.00"));
    }
}
