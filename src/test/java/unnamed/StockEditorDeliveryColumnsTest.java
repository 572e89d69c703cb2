/*
 * Drives the back office's menu to open a new internal issue and checks the editor's table against
 * the products inserted into the database. The shared helper inserts an operator, logs in through
 * the main frame and performs the menu action. The editor is handed to the recording window rather
 * than returned, so the helper takes it as the first panel that window was asked to show.
 * StockEditorRowLimitsTest reuses the same helper. Each test hosts the editor, works through its
 * table model and reads back the document and the totals table, then disposes its windows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The rows of a stock editor in the columns of its kind: an editor opened from the back office's
 * menu shows the columns of its document type's layout, a quantity typed into a row lands in the
 * document and the totals row sums the rows. Needs PostgreSQL on localhost:5432 and a display.
 */
class StockEditorDeliveryColumnsTest extends ProgramDatabaseTest {

    /** Logs an operator in and opens a new internal issue from the back office's menu in the window. */
    static DeliveryVisualEditor newInternalIssue(MainAppFrame frame, BackOfficeMenuTest.RecordingMenuFrame window) throws Exception {
        // The operator is inserted before logIn so that there is an operator in the database to
        // log in as.
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        logIn(frame);
        // The action is looked up by the enum constant's name in lower case, the same form the
        // menu's action map is performed with elsewhere in these tests.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInternalIssue.toString().toLowerCase());
        // Index 0 is only right while nothing else has been shown on this window before the menu
        // action.
        return (DeliveryVisualEditor) window.shown.get(0);
    }

    @Test
    void anInternalIssueFromTheMenuShowsItsKindsColumnsAndSumsATypedQuantity() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Two products with different names, so that the rows added below can be told apart by
            // their name column.
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50), ('P2', 'Mleko', 3.20)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = newInternalIssue(frame, window);
        // The editor is put in a host window before its table is read; the host is disposed at the
        // end.
        PanelHost host = new PanelHost(null, editor);
        JTable table = editor.tablePanel.getTable();

        // InternalIssueColumns' columns, captioned as the type's specs, at its widths
        assertEquals(4, table.getColumnCount());
        // The captions are joined with '|' so that one assertion reports all four of them at once.
        assertEquals("LP|Nazwa|Jm|Ilosc", table.getColumnName(0) + "|" + table.getColumnName(1) + "|" + table.getColumnName(2) + "|"
                + table.getColumnName(3));
        // Column 1 is the name column, as the caption check above shows.
        assertEquals(350, table.getColumnModel().getColumn(1).getPreferredWidth());

        // P1 is added with no quantity; the total checked below does not depend on it, because its
        // quantity is overwritten with 3 first.
        editor.addItem("P1", null);
        editor.addItem("P2", Amounts.of(2));
        // Two product rows plus the trailing entry row make three; row 1 holds P2, the second
        // product added.
        assertEquals(3, table.getRowCount()); // with the entry row
        assertEquals("Mleko", table.getValueAt(1, 1));
        // The quantity column takes typed input, and the name column does not.
        assertTrue(table.isCellEditable(0, 3));
        assertTrue(!table.isCellEditable(0, 1));

        editor.tableModel.setValueAt(Amounts.of(3), 0, 3);
        assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(3)));
        // 3 typed into P1's row plus P2's 2 gives 5, which the totals table shows with four
        // decimals.
        assertEquals("5.0000", editor.tablePanel.getTotalsTable().getValueAt(0, 3));
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void aSavedIssueOpenedAgainShowsItsRowsNamesAndAnInventoryItsBookStock() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50), ('P2', 'Mleko', 3.20)");
            // Only P1 gets a book stock, 10, which the inventory's stock column shows later.
            s.execute("insert into Stock (ProductId, Quantity) select ProductId, 10 from Product where Code = 'P1'");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("P1", Amounts.of(1));
        editor.addItem("P2", Amounts.of(2));
        // Saving gives the document its key, which the reopening below needs.
        editor.toolbar.perform("Zapis");
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        MiniMarketActions.openInternalIssue(editor.getData().getKey(), window);
        // The reopened editor is the second panel shown on the window, after the one the menu
        // opened.
        JTable reopened = ((DeliveryVisualEditor) window.shown.get(1)).tablePanel.getTable();
        assertEquals("Chleb|Mleko", reopened.getValueAt(0, 1) + "|" + reopened.getValueAt(1, 1));

        // The new inventory opened here is the third panel shown on the same window.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInventory.toString().toLowerCase());
        InventoryDocumentPanel inventory = (InventoryDocumentPanel) window.shown.get(2);
        inventory.addItem("P1", Amounts.of(13));
        JTable counted = inventory.tablePanel.getTable();
        // The inventory has five columns; the fourth caption is HTML with a line break between its
        // two words.
        assertEquals("LP|Nazwa|Jm|<HTML>Stan <BR>w bazie|Ilosc", counted.getColumnName(0) + "|" + counted.getColumnName(1) + "|"
                + counted.getColumnName(2) + "|" + counted.getColumnName(3) + "|" + counted.getColumnName(4));
        // Column 3 shows the book stock of 10 from the Stock row and column 4 the counted 13 typed
        // in.
        assertEquals("10|13", counted.getValueAt(0, 3) + "|" + counted.getValueAt(0, 4));
        // Only messages that start with "info:" are allowed here; any other recorded message fails
        // the test.
        assertTrue(window.errors.stream().noneMatch(e -> !e.startsWith("info:")), window.errors.toString());
        host.dispose();
        window.dispose();
        frame.dispose();
    }
}
