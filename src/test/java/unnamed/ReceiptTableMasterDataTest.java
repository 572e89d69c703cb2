package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sale window's receipt table: the refresh (ReceiptTableRefresh) lays out the
 * configured columns of ReceiptTableModel2 with their row colours (RowColorProvider), writes the
 * receipt's value or kind, and ColumnResizeListener keeps the widths the cashier gives the columns
 * in the program's settings.
 */
class ReceiptTableMasterDataTest extends ProgramDatabaseTest {

    private ProductListModel window;

    @BeforeEach
    void openReceipt() throws Exception {
        window = SaleWindowReceiptTest.openReceipt("Paragon 3");
    }

    @Test
    void theRefreshLaysOutTheConfiguredColumnsAndWritesTheReceiptsValue() {
        JTable table = window.linesTable.getTable();
        assertEquals(5, table.getColumnCount());
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceipt.Cena_brutto"), table.getColumnName(2));
        assertEquals("Mleko", table.getValueAt(1, 0));
        assertEquals("4.00", table.getValueAt(1, 2));
        assertEquals("6.00", table.getValueAt(1, 3));
        assertEquals("13.00", window.totalLabel.getText());
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + "13.00", window.infoPanel.getText());
        // the columns are laid out once; each takes its width and a renderer with the row colours
        assertEquals(false, window.columnsChanged);
        assertTrue(table.getColumnModel().getColumn(3).getCellRenderer() instanceof CellRenderer);
    }

    @Test
    void aReceiptOfAnotherKindTellsItsKindAndAHiddenInformationLineStaysEmpty() throws Exception {
        ReceiptEditor gift = new ReceiptEditor(new ReceiptData2(DocumentMode.RECEIPT, "Wydanie 1"));
        gift.setDocumentType(PresentType.WydaniePrezentu);
        gift.addLine(SaleWindowReceiptTest.line("Kubek", "1", "12.00"));
        window.setReceipt(gift);
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceipt.Wydanie_prezentu"), window.infoPanel.getText());
        // packaging and gifts show the value of the packaging lines, of which this receipt has none
        assertEquals("0", window.totalLabel.getText());

        window.infoHidden = true;
        window.refreshTotals();
        assertEquals("", window.infoPanel.getText());
    }

    @Test
    void rowsWaitingAreMarkedOnlyWhenTheWindowMarksThem() {
        RowColorProvider colors = new RowColorProvider(window);
        window.pendingRows = row -> row == 1;
        assertEquals(Color.WHITE, colors.getBackground(1, false, true));
        window.markPendingRows = true;
        assertEquals(Color.CYAN, colors.getBackground(1, false, true));
        assertEquals(Color.WHITE, colors.getBackground(0, false, true));
        assertEquals(Color.BLACK, colors.getForeground(1, false, true));
        assertEquals(Settings.getInstance().getSelectedBackground(), colors.getBackground(1, true, true));
    }

    @Test
    void aColumnWidenedOnTheScreenIsKeptForTheNextWindow() {
        JTable table = window.linesTable.getTable();
        table.getColumnModel().getColumn(1).setWidth(123);
        new ColumnResizeListener(window).componentResized(new ComponentEvent(table, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(123, window.receiptModel.columns.getWidth(1));

        ProductListModel next = new ReceiptScreen(new MainAppFrame("test"));
        assertEquals(123, next.receiptModel.columns.getWidth(1));
        assertEquals(table.getColumnModel().getColumn(0).getWidth(), next.receiptModel.columns.getWidth(0));
    }
}
