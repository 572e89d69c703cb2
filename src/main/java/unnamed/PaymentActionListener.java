/*
 * Handles a press on a non-coupon payment button. The payment machine is stopped and every
 * device-bound row is reset to zero. Then either the typed amount, or the remaining due converted
 * to the row's currency when the input reads 0.00, is applied to this row. Finally the machine is
 * restarted for whatever is still due, and the input and busy state are reset.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.LogSource;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class PaymentActionListener implements ActionListener {

    final PaymentRow row;

    PaymentActionListener(final PaymentRow row) {

        this.row = row;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {


        if (row.payment.getMethod().requiresAuthorization()) {
            if (!AppContext.getAuthorizationManager().authorize(Permissions.ASSIGN_PAYMENT_FORM, "",
                new AuthorizationRequest(row, "Przypisanie formy płatności wymaga autoryzacji", Permissions.ASSIGN_PAYMENT_FORM))) {
                return;
            }
        }

        try {
            // Stopping first and zeroing every device-bound row, this row included when it is
            // bound, keeps device amounts from mixing with the manual entry applied below.
            row.screen.paymentMachine.stop();

            for (PaymentRow temp : row.screen.rows) {
                if (temp.deviceBound) {
                    temp.applyPayment(Amounts.ZERO);
                    row.screen.refreshAmounts();
                    row.screen.refreshButtons();
                }
            }

        } catch (PaymentMachineException d) {
            // A stop failure returns before the input is cleared or the busy flag is dropped.
            row.screen.frame.showError("Błąd", "Błąd przy próbie zatrzymania pracy opłatomatu.", d);
            return;
        }

        Amount amount = row.screen.amountInput.getValue().round(2);

        AuditLog.INSTANCE.log(LogCategory.INFO, LogSource.PAYMENT, "Wartość płatności: " + amount.format("0.00"));
        if (amount.compareTo(PaymentDialog.maxAmount) > 0) {

            row.screen.frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wprowadzona_kwota_jest_zbyt_duza"));
        } else {

            //jezeli edycja wyswietla zero, to przyjmuje wartosc totala paragonu
            if (row.screen.amountInput.getText().compareTo("0.00") == 0) {

                // Only write-in mode YES, or YES_ONLY_CASH for a cash method, requires a typed
                // amount. The warning then leaves amount at the typed value, which is still
                // applied.
                if (row.screen.writeInMode == PaymentWriteInMode.YES || (row.screen.writeInMode == PaymentWriteInMode.YES_ONLY_CASH && row.payment.getMethod().getKind() == PaymentKind.CASH))
                    row.screen.frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wprowadz_kwote_od_klienta"));
                else {
                    Amount temp;
                    if (row.currencyAmount.isBaseCurrency())
                        temp = row.screen.logic.getAmountDue().divide(row.currencyAmount.getRate(), 2);
                    else
                        temp = row.screen.logic.getAmountDue().divide(row.currencyAmount.getRate(), 2, Rounding.CEILING);
                    amount = temp.add(row.payment.getAmount());
                }
            }
            row.applyPayment(amount);
        }


        try {

            // The machine is restarted in MODE2 only for a positive remaining due; a settled or
            // overpaid receipt leaves it stopped.
            if (row.screen.logic.getAmountDue().isPositive())
                row.screen.paymentMachine.start(PaymentMachineMode.MODE2, row.screen.logic.getAmountDue());
        } catch (PaymentMachineException d) {
            row.screen.frame.showError("Błąd", "Błąd przy próbie wznowienia pracy opłatomatu.", d);
        }

        row.screen.amountInput.setValue(Amounts.ZERO);
        row.screen.refreshAmounts();
        row.screen.refreshButtons();
        row.screen.setBusy(false);
    }

}
