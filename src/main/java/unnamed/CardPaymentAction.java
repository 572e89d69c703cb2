/*
 * Parses the text typed into a card payment row, stores it as that row's amount and asks the
 * owning dialog to recalculate its totals.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardPaymentAction implements ActionListener {
    final CardPaymentButton button;

    CardPaymentAction(CardPaymentButton paymentButton) {
        button = paymentButton;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // If parsing or storing throws, recalculate is skipped and the previous amount stays.
        try {
            button.currencyAmount.setAmount(Amounts.parse(button.amountField.getText()));
            button.owner.recalculate();
        } catch (Exception e) {
        }

    }
}
