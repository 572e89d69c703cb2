/*
 * Handles a press on a coupon-kind payment button. After an optional authorization, it looks up
 * the payment service named by the row's method. A session-based service goes either through the
 * points redemption flow or through the configured payment handler, and then the amount paid
 * through the host's sessions is checked against the change rule. A service without sessions takes
 * the typed amount, or the remaining due when the input reads 0.00, and applies it to the row. The
 * finally block resets the input and screen state on every exit from the try.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.LogSource;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class CouponActionListener implements ActionListener {

    final PaymentRow row;

    CouponActionListener(final PaymentRow row) {
        this.row = row;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        // Authorization happens before the try block. A refusal therefore returns without
        // resetting the input, refreshing the screen or clearing the busy flag.
        if (row.payment.getMethod().requiresAuthorization())
            if (!AppContext.getAuthorizationManager().authorize(Permissions.ASSIGN_PAYMENT_FORM, "",
                new AuthorizationRequest(row, "Przypisanie formy płatności wymaga autoryzacji", Permissions.ASSIGN_PAYMENT_FORM)))
                return;

        Amount PaymentValue = row.screen.amountInput.getValue().round(2);

        AuditLog.INSTANCE.log(LogCategory.INFO, LogSource.COUPON_PAYMENT, "Wartość płatności: " + PaymentValue.format("0.00"));
        try {
            String serviceId = row.payment.getMethod().getServiceName();
            PaymentService service = null;
            try{
                // A lookup failure ends the handler here, and the finally block still resets the
                // input and busy state.
                service = (PaymentService) AppContext.getServices().getService(serviceId);
            } catch (ServiceException e){
                row.screen.frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());
                return; 
            }
            
           // Session-based services end with the return below and never reach the typed-amount
           // path further down.
           if (service.usesPaymentSession()) {

                PaymentSessionHost host = row.screen.logic.getSessionHost();
             
                //pobieramy nazwe serwisu, aby wiedziec, czy obslugujemy punkty lub kupony
                String id = row.payment.getMethod().getServiceName();
                
                //Pobieramy wartosc do zaplaty
                Amount total = row.screen.logic.getAmountDue();
                
                //w zaleznosci od tego okreslamy warunki payment session
                if (id.equalsIgnoreCase("PCLPointsPmtService")) {

                    //obsluga przyslugujacych punktow
                    //pobieramy plugin lojalnosciowy
                    LoyaltyPlugin PointsTender = AppContext.getPlugins().getLoyaltyPlugin();
                    // Without a loyalty plugin, the points block is skipped entirely and control
                    // goes straight to the balance check without paying anything.
                    if (PointsTender != null) {

                        if (!AppContext.getLoyaltyConnection().isConnected()) {
                            //jezeli nie ma polaczenia przerywamy
                            row.screen.frame.showError("Brak połączenia z serwisem PC-Loyalty online", "Brak połączenia z serwisem PC-Loyalty online");
                            return;
                        }
                        // Failures inside the points flow are reported to the user and the handler
                        // returns without the balance check.
                        try {

                            //wpierw usuwamy dotychczasowe sesje platnosci punktami
                            PaymentSession2 sessions[] = host.getSessions();
                            // Only points sessions are removed, matched case-insensitively on
                            // service id. A repeated redemption therefore replaces the earlier
                            // one, and sessions of other services stay.
                            for (PaymentSession2 session : sessions) {

                                if (session.getMethod().getServiceId().equalsIgnoreCase("PCLPointsPmtService"))
                                    host.removeSession(session);
                            }

                            // front wraps the loyalty receipt's editor and is what points are
                            // redeemed against. back, built below from the front editor, supplies
                            // the amount already paid.
                            FiscalContext front = new FiscalContext(row.screen.loyaltyReceipt.getEditor());
                            //Pobieramy wpisana wartosc, o ktora zmniejszamy wartosc rachunku
                            PaymentValue = row.screen.amountInput.getValue().round(2);

                            // A zero entry means redeem the whole remaining due. For example, 0.00
                            // typed with 35.00 due redeems 35.00.
                            if(PaymentValue.isZero()){
                                 PaymentValue = row.screen.logic.getAmountDue();
                            }
                            
                            FiscalContext back = new FiscalContext(row.screen.frontEditor);

                            // The limit is the amount due plus what back has already been paid.
                            // For example, 30.00 due and 20.00 paid allows up to 50.00.
                            Amount frontCashRegister = total.add(back.getPaidValue());
                            
                            // On a too-large value, the coupon sessions of this payment are
                            // cancelled and clearTransaction is called with back and the front
                            // editor's card before returning.
                            if (PaymentValue.compareTo(frontCashRegister) > 0) {
                                row.screen.frame.showError("Płatność punktami o wskazanej wartości nie może zostać zrealizowana", "Podana wartość przekracza kwotę pozostałą do zapłaty. Wprowadź prawidłową wartość. ");
                                
                                //trzeba rozliczyc nasze kupony
                                PaymentSession2[] PaymentsSessions = host.getSessions(row.payment);
                                for (PaymentSession2 s : PaymentsSessions) {
                                
                                    if (s.getMethod().getServiceId().equalsIgnoreCase("PCLCouponsPmtService"))
                                        row.screen.cancelPaymentSession(s);
                                }
                                
                                PointsTender.clearTransaction(back, row.screen.frontEditor.getLoyaltyCard());
                                return;
                            }

                            try {
                                // Points are redeemed first. Only when that succeeds is a session
                                // opened through host.pay for the same value under the loyalty
                                // editor's id.
                                PointsTender.redeemPoints(front, row.screen.loyaltyReceipt.getEditor().getLoyaltyCard(), PaymentValue);
                            } catch (Exception e) {

                                e.getMessage();
                                row.screen.frame.showError("Płatność punktami o wskazanej wartości nie może zostać zrealizowana", e.getMessage());
                                return;
                            }
                            host.pay(new PaymentUiCallback(row.screen.frame), row.payment, "", PaymentValue, row.screen.loyaltyReceipt.getEditor().getId());

                        } catch (Exception e) {

                            e.printStackTrace();
                            row.screen.frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());
                            return;
                        }
                    }

                } else {

                    // Any other session service is given the full amount due and the loyalty
                    // receipt's editor; the typed amount is not passed.
                    Settings.getPaymentHandler().process(row.screen.frame, host, row.payment, total, row.screen.loyaltyReceipt.getEditor());

                }

                // Both branches meet here. A zero balance for this payment skips the change rule
                // and leaves the row untouched.
                Amount balance = host.getPaidAmount(row.payment);

                if (!balance.isZero()) {

                    //jezeli nie wolno wydawac reszty
                    if (!row.screen.isChangeAllowed()) {

                        // change is balance plus the amount due. With a balance of 50.00 and a due
                        // of -10.00, the message is filled with 40.00, 50.00 and 10.00.
                        Amount change = balance.add(row.screen.logic.getAmountDue());

                        String text = 
                            String.format(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Nie_wolno_wydawac_reszty_2"), 
                                change.format("0.00"), balance.format("0.00"), balance.subtract(change).format("0.00"));

                        if (row.screen.frame.ask(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Nie_wolno"), text) == Answer.NO) {

                            // Answering NO lowers the payment by the negated due. For example, an
                            // amount of 50.00 with a due of -10.00 gives a correction of 10.00 and
                            // a new amount of 40.00.
                            Amount correction = row.screen.logic.getAmountDue().multiply(Amounts.valueOf(-1));

                            try {
                                row.payment.setAmount(row.payment.getAmount().subtract(correction));

                            } catch (Exception e) {

                                row.screen.frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());

                                //anulujemy sesje platnosci, w tym kupony
                                PaymentSession2[] sessions = host.getSessions(row.payment);
                                // Coupons are cancelled through the plugin only if a coupon
                                // session exists and the plugin found by name is a loyalty plugin.
                                // After that, every session of this payment is cancelled.
                                boolean coupons = false;
                                for (PaymentSession2 session : sessions)
                                    if (session.getMethod().getServiceId().equalsIgnoreCase("PCLCouponsPmtService"))
                                        coupons = true;

                                PrintPlugin points = AppContext.getPlugins().getPlugin("PcLoyalty");
                                if (coupons && points != null && points instanceof LoyaltyPlugin) {

                                    LoyaltyCard card = row.screen.frontEditor.getLoyaltyCard();
                                    FiscalContext front = new FiscalContext(row.screen.frontEditor);
                                    ((LoyaltyPlugin) points).cancelCoupons(front, card);

                                }

                                for (PaymentSession2 session : host.getSessions(row.payment))
                                    row.screen.cancelPaymentSession(session);

                            }
                        } else {

                            //anulujemy sesje platnosci, w tym kupony
                            PaymentSession2[] sessions = host.getSessions(row.payment);
                            // Any answer other than NO takes the same cancellation path as a
                            // failed correction, but without the error message.
                            boolean coupons = false;
                            for (PaymentSession2 session : sessions)
                                if (session.getMethod().getServiceId().equalsIgnoreCase("PCLCouponsPmtService"))
                                    coupons = true;

                            PrintPlugin points = AppContext.getPlugins().getPlugin("PcLoyalty");
                            if (coupons && points != null && points instanceof LoyaltyPlugin) {

                                LoyaltyCard card = row.screen.frontEditor.getLoyaltyCard();
                                FiscalContext front = new FiscalContext(row.screen.frontEditor);
                                ((LoyaltyPlugin) points).cancelCoupons(front, card);

                            }

                            for (PaymentSession2 session : host.getSessions(row.payment))
                                row.screen.cancelPaymentSession(session);

                        }
                    }

                    // Re-applying the payment's own amount runs the row's checks and refreshes its
                    // field after the sessions were paid, corrected or cancelled.
                    row.applyPayment(row.payment.getAmount());
                }

                return;
            }
                
            Amount amount = row.screen.amountInput.getValue().round(2);
            // Amounts above the dialog's maximum are refused, and the finally block still resets
            // the input.
            if (amount.compareTo(PaymentDialog.maxAmount) > 0) {

                row.screen.frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wprowadzona_kwota_jest_zbyt_duza"));
                return;
            }

            //jezeli edycja wyswietla zero, to przyjmuje wartosc totala paragonu
            if (row.screen.amountInput.getText().compareTo("0.00") == 0) {

                // With 0.00 shown, a write-in mode other than NO or YES_ONLY_CASH only shows a
                // warning. In that case amount keeps the typed value, which is still applied
                // below.
                if (row.screen.writeInMode != PaymentWriteInMode.NO && row.screen.writeInMode != PaymentWriteInMode.YES_ONLY_CASH)
                    row.screen.frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wprowadz_kwote_od_klienta"));
                else {
                    Amount temp;
                    // The due is converted into the row's currency at two decimals. Foreign
                    // currencies round up so the result covers the due; for example, 100.00 at
                    // rate 4.30 gives 23.26.
                    if (row.currencyAmount.isBaseCurrency())
                        temp = row.screen.logic.getAmountDue().divide(row.currencyAmount.getRate(), 2);
                    else
                        temp = row.screen.logic.getAmountDue().divide(row.currencyAmount.getRate(), 2, Rounding.CEILING);

                    // The converted remainder is added to what the row already holds. For example,
                    // 23.26 plus 5.00 already entered gives 28.26.
                    amount = temp.add(row.payment.getAmount());
                }

            }

            row.applyPayment(amount);
 
        } finally {

            // Runs on every exit from the try, including the early returns, so the input is always
            // cleared and the busy flag dropped.
            row.screen.amountInput.setValue(Amounts.valueOf(0));
            row.screen.refreshAmounts();
            row.screen.refreshButtons();
            row.screen.setBusy(false);

        }

    }
  
}
