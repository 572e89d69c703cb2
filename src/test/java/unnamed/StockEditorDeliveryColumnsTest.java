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
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        logIn(frame);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInternalIssue.toString().toLowerCase());
        return (DeliveryVisualEditor) window.shown.get(0);
    }

    @Test
    void anInternalIssueFromTheMenuShowsItsKindsColumnsAndSumsATypedQuantity() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50), ('P2', 'Mleko', 3.20)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        JTable table = editor.tablePanel.getTable();

        // the type's columns without the value columns (the issue is not valued), at InternalIssueColumns' widths
        assertEquals(5, table.getColumnCount());
        assertEquals("LP|Kod|Nazwa|Jm|Ilosc", table.getColumnName(0) + "|" + table.getColumnName(1) + "|" + table.getColumnName(2) + "|"
                + table.getColumnName(3) + "|" + table.getColumnName(4));
        assertEquals(350, table.getColumnModel().getColumn(2).getPreferredWidth());

        editor.addItem("P1", null);
        editor.addItem("P2", Amounts.of(2));
        assertEquals(3, table.getRowCount()); // with the entry row
        assertEquals("Mleko", table.getValueAt(1, 2));
        assertTrue(table.isCellEditable(0, 4));
        assertTrue(!table.isCellEditable(0, 2));

        editor.tableModel.setValueAt(Amounts.of(3), 0, 4);
        assertEquals(0, editor.getData().getItems().getQuantity(0).compareTo(Amounts.of(3)));
        assertEquals("5.0000", editor.tablePanel.getTotalsTable().getValueAt(0, 4));
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        host.dispose();
        window.dispose();
        frame.dispose();
    }
}
