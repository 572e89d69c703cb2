/*
 * Tests the change of payment forms on a saved receipt. Before each test the program is started
 * from the test configuration, and two payment forms, a currency and receipt 7 worth 30, paid in
 * cash, are inserted. A ReceiptScreen is then built on the Frame subclass. Each test types a
 * number into the entry line and fires CustomerAssignListener; the frame answers every question
 * yes and pays any panel it is asked to show by transfer at once. payments() reads the stored
 * payment rows back as "form value;" in row order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The change of the payment forms of a saved receipt (ChangePaymentMethodForAnyReceipt): the
 * receipt whose number is typed in the entry line is paid again on the payment screen, and its
 * payments saved are replaced.
 */
class SaleActionsAuditTest extends ProgramDatabaseTest {

    /** The sale window's frame: the question is answered yes, the payment screen pays by transfer. */
    static final class Frame extends MainAppFrame {
        /**
         * Error messages are kept here so tests can assert that there are none, or exactly one.
         */
        final List<String> errors = new ArrayList<String>();
        /** What the payment screen pays by transfer. */
        String transfer = "30.00";

        Frame() {
            super("test");
        }

        @Override
        public Answer ask(String title, String message) {
            // Every question is answered yes, so the change goes ahead without a dialog.
            return Answer.YES;
        }

        @Override
        public void showError(String title, String message) {
            errors.add(message);
        }

        @Override
        public void showPanel(JComponent panel, boolean modal) {
            // The cast expects the payment screen to be the only panel shown; any other panel
            // would throw ClassCastException.
            PaymentDialog screen = (PaymentDialog) panel;
            screen.amountInput.setValue(Amounts.parse(transfer));
            for (PaymentRow row : screen.rows) {
                // Picks each row whose button text starts with Przelew, the transfer form inserted
                // in setup.
                if (row.button.getText().startsWith("Przelew")) {
                    row.button.doClick();
                }
            }
            // Pays the amount set in amountInput with the picked form, which completes the screen
            // inside showPanel.
            new PayAmountAction(screen).actionPerformed(null);
        }
    }

    private final Frame frame = new Frame();
    private ProductListModel window;

    @BeforeEach
    void savedReceipt() throws Exception {
        AppContext.start(dir.resolve("pcpos7.conf").toString(), pl.com.galnolix.pcpos7.application.main.StartupProfile.PcPos7);
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Gotowka', 'CASH', true), ('Przelew', 'MONEY_TRANSFER', false)");
            st.execute("INSERT INTO Currency (Code, Name, Rate) VALUES ('PLN', 'Zloty', 1)");
            st.execute("INSERT INTO Document (DocId, DocType, Kind, Number, Name, Status) VALUES (7, 1, 'RECEIPT', '7', 'Paragon', 1)");
            // Quantity 2 at price 15 gives a row value of 30, equal to the single cash payment, so
            // the receipt is fully paid.
            st.execute("INSERT INTO DocumentRow (DocId, RowNo, Quantity, Price, RowValue) VALUES (7, 1, 2, 15, 30)");
            st.execute("INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) VALUES (7, 1, 'Gotowka', 'CASH', 'PLN', 30, 30)");
        }
        window = new ReceiptScreen(frame);
    }

    private String payments() throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Statement st = AppContext.getConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT FormName, Value FROM DocumentPayment WHERE DocId = 7 ORDER BY RowNo")) {
            while (rs.next()) {
                // Each payment is appended as name, space, value and semicolon; the setup row
                // reads "Gotowka 30.00;".
                rows.append(rs.getString(1)).append(' ').append(rs.getBigDecimal(2)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    void changePaymentButtonPaysTheReceiptTypedAgain() throws Exception {
        window.inputPanel.getValueField().setText("7");
        new CustomerAssignListener(window).actionPerformed(null);
        assertEquals("Przelew 30.00;", payments());
        assertTrue(frame.errors.isEmpty());
    }

    /** The receipt's card payment stays on the payment screen (CardPaymentRegistry); the rest is paid again. */
    @Test
    void theCardPaymentOfTheReceiptStaysWhenItIsPaidAgain() throws Exception {
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Karta', 'CARD', false)");
            // The 30 is split into 20 cash and 10 card. The transfer then pays 20, the card row is
            // expected to keep its 10, and it is listed after the transfer.
            st.execute("UPDATE DocumentPayment SET Amount = 20, Value = 20 WHERE DocId = 7");
            st.execute("INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) VALUES (7, 2, 'Karta', 'CARD', 'PLN', 10, 10)");
        }
        frame.transfer = "20.00";
        window.inputPanel.getValueField().setText("7");
        new CustomerAssignListener(window).actionPerformed(null);
        assertEquals("Przelew 20.00;Karta 10.00;", payments());
        assertTrue(frame.errors.isEmpty());
    }

    @Test
    void aNumberThatNoReceiptHasIsReportedAndNothingChanges() throws Exception {
        window.inputPanel.getValueField().setText("8");
        new CustomerAssignListener(window).actionPerformed(null);
        assertEquals(1, frame.errors.size());
        // No receipt has number 8, so exactly one error is reported and the cash row is left as it
        // was.
        assertEquals("Gotowka 30.00;", payments());
    }
}
