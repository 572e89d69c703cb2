/*
 * Builds one row of the payment dialog, made of a button, an amount field and a rate label for one
 * sale payment in one currency, and adds the row to the screen's row list. applyPayment is how the
 * listeners change the row's amount. It enforces the single-form and no-change rules, then
 * refreshes the field and, for foreign cash, the summary and rate label. refreshDisplay updates
 * the button's text and enabled state from the current due and, for coupon methods, from the
 * loyalty plugin's state.
 */
package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Icons;

class PaymentRow {

    final PaymentDialog screen;
    
    ToolbarButton button = null;
    JTextField amountField = null;
    JLabel rateLabel = null;
    Sale payment = null;

    PaymentList currencyAmount = null;
    boolean deviceBound = false;

    private String text;
   
    /**
     * payment must not be null. The currency entry is read only for cash methods, whose icon is
     * picked by currency code and falls back to the generic cash icon.
     */
    PaymentRow(PaymentDialog screen, final String buttonText, final KeyShortcut shortcut, final String ratioLabel, final ActionListener listener,  final Sale payment, final PaymentList amountWithCurrency) {
        this.screen = screen;
        IconSource icon;
        switch (payment.getMethod().getKind()) {
            case CASH:
                if (amountWithCurrency.getCode().compareTo("PLN") == 0)
                    icon = Icons.CASH_PLN;
                else if (amountWithCurrency.getCode().compareTo("EUR") == 0)
                    icon = Icons.CASH_EUR;
                else if (amountWithCurrency.getCode().compareTo("USD") == 0)
                    icon = Icons.CASH_USD;
                else if (amountWithCurrency.getCode().compareTo("SKK") == 0)
                    icon = Icons.CASH_SKK;
                else if (amountWithCurrency.getCode().compareTo("CZK") == 0)
                    icon = Icons.CASH_CZK;
                else
                    icon = Icons.CASH;
                break;
            case CARD:
                icon = Icons.CARD;
                break;
            case CHECK:
                icon = Icons.CHECK;
                break;
            case COUPON:
                icon = Icons.COUPON;
                break;
            case CREDIT:
                icon = Icons.CREDIT;
                break;
            case MONEY_TRANSFER:
                icon = Icons.MONEY_TRANSFER;
                break;
            case OTHER:
                icon = Icons.OTHER;
                break;
            default:
                icon = Icons.OTHER;
        }
                    
        // Only a base-currency cash row is bound to an enabled payment machine. deviceBound marks
        // that row so the payment listener can zero it before a manual entry.
        if (!screen.paymentMachine.isDisabled() && payment.getMethod().getKind() == PaymentKind.CASH && amountWithCurrency.isBaseCurrency()) {
            screen.paymentMachine.addListener(new DeviceStatusListener(this));
            deviceBound = true;
        }

        button = screen.frame.createButton(icon, IconPosition.ICON_ON_TOP);
        text = buttonText;
        button.setText(text);

        // An explicit listener takes precedence. Otherwise coupon methods get the coupon handler
        // and every other kind gets the general payment handler.
        if (listener != null) {
            button.addActionListener(listener);
        } else if (payment.getMethod().getKind() == PaymentKind.COUPON)
            button.addActionListener(new CouponActionListener(this));
        else
            button.addActionListener(new PaymentActionListener(this));

        amountField = new JTextField(10);
        amountField.setFont(screen.amountFont);
        amountField.setText(payment.getAmount().format("0.00"));
        amountField.setEditable(false);
        amountField.setHorizontalAlignment(JTextField.RIGHT);

        rateLabel = new JLabel(ratioLabel, JLabel.RIGHT);
        rateLabel.setFont(screen.labelFont);

        this.payment = payment;
        currencyAmount = amountWithCurrency;
        // The field ends up showing the payment's value, replacing the amount text set above.
        amountField.setText(this.payment.getValue().format("0.00"));

        if (screen.keyboard != null && shortcut != null)
            button.bindKey(shortcut.getKey(), screen.keyboard, shortcut.getModifiers());

        screen.rows.add(this);   
        
    }
    
    /**
     * A refusal restores the previous amount and returns before the field update, and so does an
     * exception. Passing the current amount therefore just re-runs the checks and refreshes the
     * row.
     */
    void applyPayment(final Amount amount) {
  
        try {
            if(screen.singlePaymentFormOnly) {
                // In single-form mode, nothing changes when the screen's check for this method and
                // currency id returns true.
                if (screen.onlyOneCreditCardPaymentAllowed(payment.getMethod().getId(), currencyAmount.getCurrency().getId())) {
                    screen.frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Dozwolona_platnosc_tylko_jedna_forma_platnosci"));
                    return;
                }
            } 
            Amount previous = payment.getAmount();
            payment.setAmount(amount);
            if (!screen.isChangeAllowed()) {
                // no form that gives change holds an amount: what is paid over the due is refused
                Amount overpaid = screen.logic.getChange();
                payment.setAmount(previous);
                screen.frame.showWarning(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Nie_wolno"),
                        String.format(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Nie_wolno_wydawac_reszty_2"),
                                amount.subtract(overpaid).format("0.00"), amount.format("0.00"), overpaid.format("0.00")));
                return;
            }
        } catch (Exception e) {
            screen.frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());
            return;
        }

        amountField.setText(payment.getValue().format("0.00"));
        // Base-currency and non-cash rows stop after the field update; only foreign cash goes on
        // to refresh the summary and rate label.
        if (currencyAmount.isBaseCurrency() || payment.getMethod().getKind() != PaymentKind.CASH)
            return;

       screen.updateSummary();
        // Shows the amount, currency code and rate, with the rate at two to four decimals, for
        // example 10.00 EUR x 4.3215 =.
        rateLabel.setText(payment.getAmount().format("0.00") + " " + currencyAmount.getCode() + " x " + currencyAmount.getRate().format("0.00##") + " =");
    }

    void refreshDisplay() {
        if (!currencyAmount.isBaseCurrency() && payment.getMethod().getKind() == PaymentKind.CASH) {

            Amount totalToPay = screen.logic.getAmountDue();

            Amount change;
            // A zero rate skips the division and counts as nothing due. Otherwise the rate rounds
            // up: 100.00 due at rate 4.00 is 25.00, and at rate 3.00 it is 33.34.
            if (!currencyAmount.getRate().isZero()) {
                Amount payment = totalToPay.divide(currencyAmount.getRate(), 2, Rounding.CEILING);
                change = payment;
            } else {
                change = Amounts.ZERO;
            }    
            
            // Only a positive remainder is appended to the currency code; a settled or overpaid
            // due shows the code alone.
            if (change.signum() == 1)
                button.setText(currencyAmount.getCode() + " \n(" + change.format("0.00") + ")");
            else
                button.setText(currencyAmount.getCode());
        } else if (payment.getMethod().getKind() == PaymentKind.COUPON){
            String serviceId = payment.getMethod().getServiceName();

        if (serviceId.equalsIgnoreCase("PCLPointsPmtService")) {

            //obsluga przyslugujacych punktow
            //pobieramy plugin lojalnosciowy
            LoyaltyPlugin PointsTender = AppContext.getPlugins().getLoyaltyPlugin();
            if (PointsTender == null) {

                button.setEnabled(false);
                button.setToolTipText("Brak skonfigurowanego serwisu PC-Loyalty online");
            } else if (!AppContext.getLoyaltyConnection().isConnected()) {

                //brak polaczenia
                button.setEnabled(false);
                button.setToolTipText("Brak połączenia z serwisem PC-Loyalty online");
            } else if (screen.loyaltyReceipt == null || PointsTender.isCardAccepted(screen.loyaltyReceipt.getEditor().getLoyaltyCard())) {

                // A missing loyalty receipt passes the card test above but lands in the else
                // below, which disables the button.
                if (screen.loyaltyReceipt != null) {

                    FiscalContext fiscal = new FiscalContext(screen.loyaltyReceipt.getEditor());
                    Amount total = screen.logic.getAmountDue();

                    // Tenders already on the loyalty receipt are added back to the due, so the
                    // points value is asked for the whole bill. For example, 30.00 due plus 20.00
                    // tendered gives 50.00.
                    for (ReceiptTender t : fiscal.getTenders()) {
                        total = total.add(t.getValue());
                    }

                    Amount points = PointsTender.getPointsValue(fiscal, screen.loyaltyReceipt.getEditor().getLoyaltyCard(), total);
                    // The label appends the points value to the base text kept from the
                    // constructor, so repeated refreshes do not stack values.
                    if (points.isPositive()) {
                        button.setToolTipText("");
                        button.setEnabled(true);
                        button.setText(text + "\n (" + points.format("0.00") + ")");

                    } else {
                        button.setToolTipText("Brak odpowiedniej ilości punktów");
                        button.setEnabled(false);

                    }
                } else {

                    button.setEnabled(false);
                    button.setToolTipText("Nie można zmienić formy płatności na płatność PC-loyalty");
                }
            } else {

                button.setEnabled(false);
                button.setToolTipText("Brak zaakceptowanej karty serwisu PC-Loyalty");
            }
        } else if (serviceId.equalsIgnoreCase("PCLCouponsPmtService")) {
            //jezeli nie ma paragonu z umieszczona karta lojalnosciowa
            if (screen.loyaltyReceipt == null) {

                // The coupon service button is only disabled here, when no loyalty receipt exists;
                // nothing in this method enables it again.
                button.setEnabled(false);
                button.setToolTipText("Nie można zmienić formy płatności na płatność PC-loyalty");
            }
        }

       
         }
    }
    
}
