/*
 * Drives the cashier's shift close from a ReceiptScreen logged in before each test, with the
 * frame's showMessage captured into report instead of shown. SafeCloseWithoutSaveAction runs on
 * its own thread because it waits for the cash-out window, and closeShift answers that window on
 * the event thread before joining the close. Each test then reads the SafeOperation rows through
 * operations, and the controller's isReady tells whether the session locked. Other tests call
 * ShiftCloseListener directly and check the report text and the CashierShift rows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * The cashier's shift close (part of the documents): the cash paid out at its end is counted in
 * the cash-out window before the close is written and the session locked. The window is answered
 * from the test's thread while the close waits for it. Needs PostgreSQL and a display.
 */
class DocumentsShiftCloseCashOutTest extends ProgramDatabaseTest {

    private MainAppFrame frame;
    private ReceiptScreen window;
    private String report;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // One cash and one card payment form; whether the cash-out shows an amount field
            // depends on the cash form, as the test that deletes it shows.
            s.execute("insert into PaymentForm (Name, Kind, ChangeAllowed) values ('Gotowka', 'CASH', true), ('Karta', 'CARD', false)");
        }
        // showMessage is overridden so the shift report's text lands in report for the assertions.
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                report = message;
            }
        };
        window = logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    /** Presses the shift close and, once the cash-out window shows, types the amount and presses the button. */
    private void closeShift(String amount, String button) throws Exception {
        // Runs off the test's thread, because the close blocks until the cash-out window is
        // answered.
        Thread close = new Thread(() -> new SafeCloseWithoutSaveAction(window).actionPerformed(null));
        close.start();
        // showing returns the PanelHost of the cash-out window once it is displayed.
        PanelHost host = showing(PanelHost.class);
        // The field is filled and the button clicked on the event thread, and the test waits until
        // both are done.
        EventQueue.invokeAndWait(() -> {
            find(host, NumberField.class).setText(amount);
            find(host, ToolbarButton.class, button).doClick();
        });
        // Waits up to ten seconds; a close still running after that fails the next assertion.
        close.join(10000);
        assertFalse(close.isAlive());
    }

    /**
     * Lists the safe operations as "Kind amount login;" sorted by kind, with trailing zeros
     * stripped, so 120.50 reads 120.5 and 0.00 reads 0.
     */
    private String operations() throws Exception {
        StringBuilder text = new StringBuilder();
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select Kind, Amount, OperatorLogin from SafeOperation order by 1")) {
            while (rs.next())
                text.append(rs.getString(1)).append(' ').append(rs.getBigDecimal(2).stripTrailingZeros().toPlainString())
                        .append(' ').append(rs.getString(3)).append(';');
        }
        return text.toString();
    }

    @Test
    void theCashCountedAtTheShiftsCloseIsPaidOutBeforeTheCloseAndTheSessionLocks() throws Exception {
        closeShift("120.50", "Akceptuj");

        // Sorting by kind puts PAY_OUT before SHIFT_CLOSE: the counted 120.50 is paid out and the
        // close itself is written with 0.
        assertEquals("PAY_OUT 120.5 Anna Kasjer;SHIFT_CLOSE 0 Anna Kasjer;", operations());
        // A controller that is no longer ready shows that the session locked after the close.
        assertFalse(AppServices.getController().isReady());
    }

    @Test
    void byTheSumOfPayInsTheShiftClosesWithoutAQuestionOnlyAfterItsSafePayIn() throws Exception {
        AppContext.getConfiguration().setString("Application", "ShiftCloseType", "SumOfPayInShiftClose");
        // without its pay-in to the safe the cashier is asked whether to go on, and says no
        answerLater(javax.swing.JOptionPane.NO_OPTION);
        // The question answered no stops the close, so no operation is written.
        new ShiftCloseListener(window).actionPerformed(null);
        assertEquals("", operations());

        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into SafeOperation (Kind, Amount, OperatorLogin) values ('SAFE_PAY_IN', 300, 'Anna Kasjer')");
        }
        // now nothing is asked (a question would be answered no)
        Thread unasked = answerLater(javax.swing.JOptionPane.NO_OPTION);
        new ShiftCloseListener(window).actionPerformed(null);
        // The answering thread is interrupted, since no question came for it to answer.
        unasked.interrupt();
        // SAFE_PAY_IN sorts before SHIFT_CLOSE, and the close is written because nothing was
        // asked.
        assertEquals("SAFE_PAY_IN 300 Anna Kasjer;SHIFT_CLOSE 0 Anna Kasjer;", operations());
    }

    @Test
    void theShiftCloseClosesTheCashiersShiftWithTheReportOfItsReceipts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Two receipts with status 1, timed by clock_timestamp, which gives the time the
            // statement runs rather than the start of its transaction.
            s.execute("insert into Document (DocId, DocType, Kind, Status, DocDate) values (1, 1, 'RECEIPT', 1, clock_timestamp()), "
                    + "(2, 1, 'RECEIPT', 1, clock_timestamp())");
            s.execute("insert into DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) values "
                    + "(1, 1, 'Gotowka', 'CASH', 'PLN', 10, 10), (2, 1, 'Karta', 'CARD', 'PLN', 2.5, 2.5)");
        }
        // The expected report is built from the same message bundle: the receipts' count, a line
        // break, then their value.
        String receipts = NonFoodMessages.getInstance().getString("TVEReceipt.Paragony") + ": ";
        String value = "\n" + NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + ": ";
        new ShiftCloseListener(window).actionPerformed(null);
        // 10 in cash plus 2.5 by card gives a value of 12.50 over two receipts.
        assertEquals(receipts + 2 + value + "12.50", report);
        assertEquals("SHIFT_CLOSE 0 Anna Kasjer;", operations());
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select count(*), count(ShiftStop) from CashierShift")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals(1, rs.getInt(2));
        }

        // pressed again with nothing sold since: the shift it opens closes empty
        new ShiftCloseListener(window).actionPerformed(null);
        assertEquals(receipts + 0 + value + "0.00", report);
    }

    @Test
    void withoutACashPaymentFormTheCashOutShowsNoFieldAndTheShiftStillCloses() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("delete from PaymentForm where Kind = 'CASH'");
        }
        Thread close = new Thread(() -> new SafeCloseWithoutSaveAction(window).actionPerformed(null));
        close.start();
        PanelHost host = showing(PanelHost.class);
        // With no cash form there is no amount field to fill, so only the accept button is
        // pressed.
        EventQueue.invokeAndWait(() -> find(host, ToolbarButton.class, "Akceptuj").doClick());
        close.join(10000);

        // The pay-out is still written, with amount 0, before the close.
        assertEquals("PAY_OUT 0 Anna Kasjer;SHIFT_CLOSE 0 Anna Kasjer;", operations());
    }

    @Test
    void aCancelledCashOutPaysNothingOutAndLeavesTheShiftOpen() throws Exception {
        closeShift("80", "Anuluj");

        // Anuluj writes nothing and the controller stays ready, so the shift remains open.
        assertEquals("", operations());
        assertTrue(AppServices.getController().isReady());
    }
}
