/*
 * Exercises the price check dialog, ReceiptResult, against products loaded from the test database.
 * ScanTextRunnable looks a code up and sets scannedItem, and listeners built around the dialog act
 * on that item. AddItemListener returns the item and hides the dialog, while StockRefreshListener
 * and StatusRefreshListener fill their table models and put the matching panel into
 * detailsContainer. The name search view fills a table, and its choose action scans the picked
 * row. Each test that inserts products calls loadProducts before creating the dialog, and disposes
 * the dialog in a finally block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Statement;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PriceCheckDialogTest extends ProgramDatabaseTest {

    @Test
    void aScannedCodeFindsTheProductAndTheAddButtonReturnsIt() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda', 2.50)");
        }
        loadProducts();
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            // Calls run directly, so the lookup has finished on this thread before the asserts.
            new ScanTextRunnable(dialog, "5900001").run();
            assertEquals("Woda", dialog.scannedItem.getName());

            // Add copies the scanned item's id into selectedItemId, so getProduct returns that
            // product, and it also hides the dialog.
            new AddItemListener(dialog).actionPerformed(null);
            assertEquals(dialog.scannedItem.getId(), dialog.selectedItemId);
            assertEquals("5900001", dialog.getProduct().getCode());
            assertFalse(dialog.isVisible());
        } finally {
            dialog.dispose();
        }
    }

    @Test
    void theNameSearchListsTheProductsFoundAndTheOneChosenIsScanned() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda mineralna', 2.50), "
                    + "('5900002', 'Woda gazowana', 2.70), ('5900003', 'Sok', 4.00)");
        }
        loadProducts();
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            find(dialog, javax.swing.JButton.class, "Szukaj po nazwie").doClick();
            javax.swing.JTextField name = find(dialog.searchView.getComponent(), javax.swing.JTextField.class);
            javax.swing.JTable table = find(dialog.searchView.getComponent(), javax.swing.JTable.class);
            // The search ignores case: woda matches both products named Woda and leaves Sok out.
            name.setText("woda");
            name.postActionEvent();
            assertEquals(2, table.getRowCount());
            // Woda gazowana is in row 0, ahead of Woda mineralna, although it was inserted second.
            assertEquals("Woda gazowana", table.getValueAt(0, 1));

            name.setText("Chleb");
            name.postActionEvent();
            assertEquals(0, table.getRowCount());

            // The search text also matches a product code, which gives the single row for Sok.
            name.setText("5900003");
            name.postActionEvent();
            assertEquals(1, table.getRowCount());
            table.setRowSelectionInterval(0, 0);
            // The table's choose action scans the selected row and switches the dialog's content
            // to productPanel.
            table.getActionMap().get("choose").actionPerformed(null);
            assertEquals("Sok", dialog.scannedItem.getName());
            assertEquals(dialog.productPanel, dialog.contentComponent);
        } finally {
            dialog.dispose();
        }
    }

    @Test
    void theStockButtonShowsTheStockOfTheScannedItem() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda', 2.50)");
            s.execute("INSERT INTO Stock (ProductId, Quantity) SELECT ProductId, 7 FROM Product WHERE Code = '5900001'");
        }
        loadProducts();
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            // Before any scan, refreshing the stock yields no rows and adds nothing to
            // detailsContainer.
            new StockRefreshListener(dialog).actionPerformed(null);
            assertEquals(0, dialog.stockModel.getRowCount());
            assertEquals(0, dialog.detailsContainer.getComponentCount());

            new ScanTextRunnable(dialog, "5900001").run();
            new StockRefreshListener(dialog).actionPerformed(null);
            assertEquals(1, dialog.stockModel.getRowCount());
            // The quantity 7 inserted above shows as the text 7 in column 1, and stockPanel
            // becomes the first detail component.
            assertEquals("7", dialog.stockModel.getValueAt(0, 1));
            assertEquals(dialog.stockPanel, dialog.detailsContainer.getComponent(0));

            // The details listener puts stockDetailsPanel in the same slot in place of stockPanel.
            new StockDetailsListener(dialog).actionPerformed(null);
            assertEquals(dialog.stockDetailsPanel, dialog.detailsContainer.getComponent(0));
        } finally {
            dialog.dispose();
        }
    }

    @Test
    void theStatusButtonCountsTheDocumentsOfTheScannedItemByStatus() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda', 2.50)");
            // Two documents of type 33 with status 2 and one of type 1001 with status 1, each
            // given one row for the product.
            s.execute("INSERT INTO Document (DocId, DocType, Status) VALUES (1, 33, 2), (2, 33, 2), (3, 1001, 1)");
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ProductId) SELECT d, 1, ProductId FROM Product, (VALUES (1), (2), (3)) v(d)");
        }
        loadProducts();
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            new ScanTextRunnable(dialog, "5900001").run();
            new StatusRefreshListener(dialog).actionPerformed(null);
            // Grouping gives two rows: type 33 with a count of 2 in row 0, and type 1001 in row 1.
            assertEquals(2, dialog.statusModel.getRowCount());
            assertEquals(2, dialog.statusModel.getValueAt(0, 2));
            assertEquals(1001, dialog.statusModel.getValueAt(1, 0));
            assertEquals(dialog.statusPanel, dialog.detailsContainer.getComponent(0));
        } finally {
            dialog.dispose();
        }
    }

    @Test
    void anUnknownCodeLeavesNoScannedItemAndTheOkButtonReturnsNoProduct() throws Exception {
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            // No product is inserted or loaded here, so the scan finds nothing and scannedItem
            // stays null.
            new ScanTextRunnable(dialog, "0000000").run();
            assertNull(dialog.scannedItem);

            // The OK listener, run with no scanned item, leaves getProduct returning null.
            new ScanActionListener(dialog).actionPerformed(null);
            assertNull(dialog.getProduct());
        } finally {
            dialog.dispose();
        }
    }
}
