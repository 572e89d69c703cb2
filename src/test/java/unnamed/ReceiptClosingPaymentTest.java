/*
 * Seeds three payment forms and two currencies, then builds a payment dialog for a 30.00 total and
 * drives it as a cashier would, with pay() typing an amount and clicking a row. Results are read
 * from each row's payment, from dialog.logic's amount due and change, and from the warnings Frame
 * collects. Tests that add forms or change display settings build a fresh dialog afterwards so it
 * is loaded with them. One test instead goes through the sale window's close listener and answers
 * its payment screen from a second thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Paying a receipt on the payment screen: its rows (cash, a currency at its rate, a coupon, the
 * loyalty points) as their buttons take the amount typed, the change, and the pay button that
 * refuses payments short of the total.
 */
class ReceiptClosingPaymentTest extends ProgramDatabaseTest {

    /** The window over the screen, keeping the warnings it shows. */
    static final class Frame extends AppContext {
        /**
         * Warnings in the order they were raised; tests count them to tell a refused entry from an
         * accepted one.
         */
        final List<String> warnings = new ArrayList<String>();

        @Override
        public void showWarning(String title, String message) {
            warnings.add(message);
        }
    }

    private final Frame frame = new Frame();
    private PaymentDialog dialog;

    @BeforeEach
    void paymentForms() throws Exception {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            // Punkty names a service, which the licence test expects to leave its row disabled;
            // the other two forms are paid directly.
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed, ServiceName) VALUES "
                    + "('Gotowka', 'CASH', true, ''), ('Bon', 'COUPON', false, ''), ('Punkty', 'COUPON', false, 'PCLPointsPmtService')");
            st.execute("INSERT INTO Currency (Code, Name, Rate) VALUES ('PLN', 'Zloty', 1), ('EUR', 'Euro', 4.3)");
        }
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
    }

    /**
     * Takes the first row whose button text starts with the given text, so a name that prefixes
     * another picks whichever row comes first; an unknown name fails the test with that name.
     */
    private PaymentRow row(String text) {
        for (PaymentRow row : dialog.rows) {
            if (row.button.getText().startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError(text);
    }

    private void pay(String rowText, String amount) {
        // The amount has to be in the input before the click, as the click takes whatever the
        // input holds.
        dialog.amountInput.setValue(Amounts.parse(amount));
        row(rowText).button.doClick();
    }

    /** The sale window's close button: its receipt of 30.00 is paid 50.00 in cash, saved and closed. */
    @Test
    void saleWindowClosesItsReceiptThroughPayment() throws Exception {
        pl.com.galnolix.pcpos7.application.main.AppContext.start(dir.resolve("pcpos7.conf").toString(),
                pl.com.galnolix.pcpos7.application.main.StartupProfile.PcPos7);
        ReceiptScreen window = new ReceiptScreen(new MainAppFrame("test"));
        Product bread = new Product();
        bread.setName("Chleb");
        // Two loaves at 15.00 make the 30.00 total; 50.00 in cash then leaves 20.00 change.
        ReceiptItem item = new ReceiptItem(bread, Amounts.parse("2"));
        item.setSalePrice(Amounts.parse("15.00"));
        window.receipt.receiptDocument.addOrFindItem(item, false);
        // The close listener is expected to stay in the payment screen on this thread, so the
        // cashier's clicks come from another thread that waits for the dialog to show.
        Thread cashier = new Thread(() -> {
            try {
                PaymentDialog screen = find(showing(javax.swing.JDialog.class, d -> find(d, PaymentDialog.class) != null), PaymentDialog.class);
                javax.swing.SwingUtilities.invokeAndWait(() -> {
                    screen.amountInput.setValue(Amounts.parse("50.00"));
                    screen.rows.get(0).button.doClick();
                    new PayAmountAction(screen).actionPerformed(null);
                });
            } catch (Exception e) {
                // An exception here ends only the cashier thread; the test then fails on the
                // closed-receipt check.
                throw new RuntimeException(e);
            }
        });
        cashier.start();
        new CloseReceiptListener2(window).actionPerformed(null);
        // Bounded wait, so a cashier that never finds the dialog does not hang the test.
        cashier.join(10000);
        assertTrue(window.receipt.isClosed());
        assertEquals(Amounts.parse("20.00"), window.receipt.paymentReceipt.getChange());
    }

    @Test
    void paymentShortOfTheTotalIsRefusedAndCashOverItGivesChangeAndIsAccepted() {
        // 20.00 against 30.00 leaves 10.00 due, so Pay is refused with one warning.
        pay("Gotowka", "20.00");
        new PayAmountAction(dialog).actionPerformed(null);
        assertFalse(dialog.isAccepted());
        assertEquals(1, frame.warnings.size());
        assertEquals(Amounts.parse("10.00"), dialog.logic.getAmountDue());

        frame.warnings.clear();
        // The row takes the new amount in place of the 20.00, so 50.00 - 30.00 gives 20.00 change
        // rather than 40.00.
        pay("Gotowka", "50.00");
        assertEquals(Amounts.parse("20.00"), dialog.logic.getChange());
        new PayAmountAction(dialog).actionPerformed(null);
        assertTrue(dialog.isAccepted());
        assertTrue(frame.warnings.isEmpty());
    }

    @Test
    void zeroEntryPaysWhatIsDueInTheRowsCurrencyRoundedUp() {
        // Cash 10.00 leaves 20.00 due, which the zero euro entry then converts.
        pay("Gotowka", "10.00");
        pay("EUR", "0.00");
        PaymentRow euro = row("EUR");
        // 20.00 due at 4.30 is 4.66 euro (4.6511 rounded up), worth 20.04.
        assertEquals(Amounts.parse("4.66"), euro.payment.getAmount());
        assertEquals(Amounts.parse("0.04"), dialog.logic.getChange());
        assertEquals("4.66 EUR x 4.30 =", euro.rateLabel.getText());
    }

    @Test
    void couponOfAFormWithoutServiceIsPaidDirectly() {
        // A form with no service takes the typed amount as is: 30.00 - 12.50 leaves 17.50.
        pay("Bon", "12.50");
        assertEquals(Amounts.parse("12.50"), row("Bon").payment.getAmount());
        assertEquals(Amounts.parse("17.50"), dialog.logic.getAmountDue());
    }

    @Test
    void aZeroEntryIsRefusedWhereTheAmountMustBeWrittenIn() throws Exception {
        // In this mode a zero cash entry is refused, leaving the row at zero with one warning.
        Settings.getDisplayConfig().setPaymentWriteInRequired(PaymentWriteInMode.YES_ONLY_CASH);
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
        pay("Gotowka", "0.00");
        assertEquals(Amounts.ZERO, row("Gotowka").payment.getAmount());
        assertEquals(1, frame.warnings.size());
        // a coupon is not cash: the zero entry pays what is due
        pay("Bon", "0.00");
        assertEquals(Amounts.parse("30.00"), row("Bon").payment.getAmount());
    }

    @Test
    void aSecondFormIsRefusedOnASingleFormReceipt() throws Exception {
        // Once one form holds a payment, another form is refused, while the same form's amount can
        // still be replaced, 10.00 becoming 25.00.
        Settings.getDisplayConfig().setForceSinglePaymentOnReceipt(true);
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
        pay("Gotowka", "10.00");
        pay("Bon", "10.00");
        assertEquals(Amounts.ZERO, row("Bon").payment.getAmount());
        assertEquals(1, frame.warnings.size());
        pay("Gotowka", "25.00");
        assertEquals(Amounts.parse("25.00"), row("Gotowka").payment.getAmount());
    }

    @Test
    void aFormThatGivesNoChangeRefusesMoreThanIsDue() throws Exception {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Czek', 'CHECK', false)");
        }
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
        // 50.00 exceeds the 30.00 due and this form gives no change, so the entry is refused and
        // nothing is paid.
        pay("Czek", "50.00");
        assertEquals(Amounts.ZERO, row("Czek").payment.getAmount());
        assertEquals(1, frame.warnings.size());
        assertEquals(Amounts.parse("30.00"), dialog.logic.getAmountDue());
        // with cash paid, the change is given in cash
        pay("Gotowka", "10.00");
        // 10.00 cash plus 25.00 by check is 35.00, which is 5.00 over the total.
        pay("Czek", "25.00");
        assertEquals(Amounts.parse("5.00"), dialog.logic.getChange());
    }

    /** A card form's row (CardPaymentButton) shows what is left to pay, and its button pays that, whatever is typed. */
    @Test
    void theCardsRowPaysWhatIsLeftToPay() throws Exception {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Karta', 'CARD', false)");
        }
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
        PaymentRow card = row("Karta");
        assertTrue(card instanceof CardPaymentButton);
        // The card row's field shows the amount due: 30.00 before any payment and 20.00 after
        // 10.00 in cash.
        assertEquals("30.00", card.amountField.getText());
        pay("Gotowka", "10.00");
        assertEquals("20.00", card.amountField.getText());
        // The typed 50.00 is ignored; the card pays the 20.00 left, leaving nothing due, so Pay is
        // accepted.
        pay("Karta", "50.00");
        assertEquals(Amounts.parse("20.00"), card.payment.getAmount());
        assertEquals(Amounts.parse("10.00"), row("Gotowka").payment.getAmount());
        assertEquals(Amounts.ZERO, dialog.logic.getAmountDue());
        new PayAmountAction(dialog).actionPerformed(null);
        assertTrue(dialog.isAccepted());
    }

    @Test
    void tooLargeAmountIsRefused() {
        // An amount of this size is refused: the row stays at zero and one warning is shown.
        pay("Gotowka", "1000001");
        assertEquals(Amounts.ZERO, row("Gotowka").payment.getAmount());
        assertEquals(1, frame.warnings.size());
    }

    /** A voucher system's handler, as a plug-in registers its service: each payment is worth 15.00. */
    static final class VoucherHandler implements PaymentHandler, PaymentService {
        final List<String> ended = new ArrayList<String>();

        /**
         * Each start answers with a proxy result worth 15.00 under code V-1, whose handler is this
         * object; any other method of the result gets the text Bon 15.
         */
        public PaymentResult start(PaymentSessionHost host, String code, Configuration conf, Amount amount, java.util.UUID uuid) {
            PaymentHandler handler = this;
            return (PaymentResult) java.lang.reflect.Proxy.newProxyInstance(PaymentResult.class.getClassLoader(), new Class<?>[] {PaymentResult.class},
                    (proxy, method, args) -> switch (method.getName()) {
                        case "getAmount" -> Amounts.parse("15.00");
                        case "getHandler" -> handler;
                        case "getCode" -> "V-1";
                        default -> "Bon 15";
                    });
        }

        public void end(String code) { ended.add(code); }
        public void release() { }
        public void shutdown() { }
        public PaymentForm getForm() { return null; }
        public boolean hasHandler() { return true; }
        public PaymentHandler createHandler(String taxCode) { return this; }
        public boolean usesPaymentSession() { return true; }
    }

    @Test
    void voucherOfAServiceIsPaidInItsSessionAndTakenBack() throws Exception {
        VoucherHandler voucher = new VoucherHandler();
        // Registered under the name that the Voucher form's ServiceName points to.
        pl.com.galnolix.pcpos7.application.main.AppContext.getPaymentServices().register("TestVoucher", voucher);
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ServiceName) VALUES ('Voucher', 'COUPON', 'TestVoucher')");
        }
        dialog = new PaymentDialog(frame, PaymentLists.load(Amounts.parse("30.00")));
        // The dialog is given a sale window with an empty receipt as its loyaltyReceipt before the
        // service is used.
        ProductListModel window = new ReceiptScreen(new MainAppFrame("test"));
        window.setReceipt(new ReceiptEditor(new ReceiptData2(DocumentMode.RECEIPT, "Paragon")));
        dialog.loyaltyReceipt = window;
        // The zero entry starts a session with the service, and the row takes the 15.00 the
        // service returns, not the 30.00 due.
        pay("Voucher", "0.00");
        PaymentRow row = row("Voucher");
        assertEquals(Amounts.parse("15.00"), row.payment.getAmount());
        PaymentSession2[] sessions = dialog.logic.getSessionHost().getSessions(row.payment);
        assertEquals(1, sessions.length);
        assertEquals("V-1", sessions[0].getInfo().getCode());
        // Cancelling the session puts the row back to zero and hands V-1 to the handler's end.
        dialog.cancelPaymentSession(sessions[0]);
        assertEquals(Amounts.ZERO, row.payment.getAmount());
        assertEquals(List.of("V-1"), voucher.ended);
    }

    @Test
    void loyaltyPointsRowIsClosedWithoutTheLicence() {
        // With no loyalty licence the points row's button is disabled and its tooltip gives the
        // reason.
        PaymentRow points = row("Punkty");
        assertFalse(points.button.isEnabled());
        assertEquals("Brak skonfigurowanego serwisu PC-Loyalty online", points.button.getToolTipText());
    }
}
