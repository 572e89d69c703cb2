/*
 * Checks that the internal issue editor's table model refuses some quantities and leaves the row's
 * quantity as it was. The refused cases are a value above the configured maximum, a value that is
 * no number, and, under stock control, a raise beyond the stock. Some refusals appear as modal
 * option panes. A helper thread watches for these panes, records each message and disposes the
 * dialog, so that setValueAt does not block the test thread. The editor is opened through the menu
 * helper of StockEditorDeliveryColumnsTest.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * What the stock editor's row table refuses: a quantity above the most that a row takes, and a
 * value that is no number. Needs PostgreSQL on localhost:5432 and a display.
 */
class StockEditorRowLimitsTest extends ProgramDatabaseTest {

    /** Closes each error message shown until stopped and keeps its text. */
    static Thread closeMessages(List<String> messages) {
        // The loop has no exit but an exception. The test interrupts the thread when it is done,
        // and as a daemon it cannot keep the JVM alive either way.
        Thread closer = new Thread(() -> {
            try {
                while (true) {
                    // Only dialogs holding an option pane are matched, so other windows are left
                    // alone.
                    JDialog shown = showing(JDialog.class, d -> find(d, JOptionPane.class) != null);
                    messages.add(String.valueOf(find(shown, JOptionPane.class).getMessage()));
                    // The dialog is disposed on the event thread and waited for, so the next
                    // search cannot find the same dialog again.
                    SwingUtilities.invokeAndWait(shown::dispose);
                }
            } catch (Exception e) {
                // stopped
            }
        });
        closer.setDaemon(true);
        closer.start();
        return closer;
    }

    @Test
    void aRowRefusesAQuantityAboveTheLimitAndAValueThatIsNoNumber() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("P1", Amounts.of(2));

        // A copy-on-write list, because the closer thread adds to it while the test thread reads
        // it.
        List<String> messages = new CopyOnWriteArrayList<>();
        Thread closer = closeMessages(messages);
        try {
            // [UiNonFood] ReceiptMaxQuantityInputValue is 9999 when not set
            editor.tableModel.setValueAt(Amounts.of(10000), 0, 3);
            // The refused value leaves the row at its earlier quantity of 2.
            assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(2)));
            assertEquals(1, messages.size());
            // The message ends with the limit itself.
            assertTrue(messages.get(0).endsWith(": 9999."), messages.get(0));

            // Text that is no number is refused twice over: setValueAt throws, and a second
            // message is shown.
            assertThrows(NumberFormatException.class, () -> editor.tableModel.setValueAt("dwa", 0, 3));
            assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(2)));
            assertEquals(2, messages.size());
        } finally {
            // Interrupted in finally so that the closer stops even when an assertion above fails.
            closer.interrupt();
        }
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void anIssueRowUnderStockControlRefusesMoreThanTheStockHolds() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
            // A stock of 5 for P1, against which the raises below are checked.
            s.execute("insert into Stock (ProductId, Quantity) select ProductId, 5 from Product where Code = 'P1'");
        }
        // With these two settings as set here, a raise in the issue is checked against the stock.
        AppContext.getConfigStore().setString("Dokumenty", "KontrolaStanow", "Y");
        AppContext.getConfigStore().setString("Dokumenty", "StanyUjemne", "N");
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("P1", Amounts.of(2));

        // only the raise is asked of the stock: 2 to 8 asks for 6 of the 5
        editor.tableModel.setValueAt(Amounts.of(8), 0, 3);
        // This refusal goes to the window's error list, not to a dialog, and the row keeps 2.
        assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(2)));
        assertEquals(1, window.errors.size(), window.errors.toString());
        // The error names the stock of 5.
        assertTrue(window.errors.get(0).contains("5"), window.errors.get(0));

        // 2 to 7 asks for 5 of the 5, which the stock holds, so it is taken and no error is added.
        editor.tableModel.setValueAt(Amounts.of(7), 0, 3);
        assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(7)));
        assertEquals(1, window.errors.size(), window.errors.toString());
        host.dispose();
        window.dispose();
        frame.dispose();
    }
}
