/*
 * Saves stock documents through DocumentLoader and reads them back on the same connection,
 * checking number, type, row quantities and values, product keys, status and links. A second save
 * replaces the stored rows rather than adding to them. Reopening a document under INACTIVE_RECEIPT
 * and saving it keeps its stored Kind. The editor's save through DialogListener rolls everything
 * back when a link points to a document that does not exist, and it does nothing while the
 * DocumentState is suspended. The last test checks row highlight colours after a row is removed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's stock documents on the database that the database update (akt) makes: rows
 * filled through the row processors, saved and read back. Needs PostgreSQL on localhost:5432.
 */
class DocumentHostsTest extends ProgramDatabaseTest {

    private Connection connection;

    @BeforeEach
    void openConnection() {
        // The same connection is used for saving, reading back and the direct SQL checks, so each
        // check sees the rows just written.
        connection = AppContext.getConnection();
    }

    @Test
    void documentFilledThroughTheQuantityHandlerIsSavedAndReadBack() throws Exception {
        try (Statement s = connection.createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda', 2.50)");
        }
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        delivery.setNumber("PZ 1/2026");
        QuantityHandler quantity = new QuantityHandler(null);
        DocumentRow row = delivery.getItems().createRow(1001);
        row.setCode("5900001");
        row.getProductRef().loadProduct(connection, "5900001");
        row.setPrice(row.getProduct().getPrice());
        // The row ends with quantity 4 at 2.50 and then a discount of 10. The 9.00 expected below
        // shows the discount is a percentage: 4 × 2.50 = 10.00, less 10%, is 9.00.
        quantity.handleValue(row, Amounts.of(4));
        row.setDiscount(Amounts.of(10));
        DocumentRow empty = delivery.getItems().createRow(1001);
        // A null quantity on an empty row still saves the row: it reads back as the second item
        // with quantity zero.
        quantity.handleValue(empty, null);
        DocumentLoader.save(connection, delivery);

        // The record is found by the id the save assigned. Loading under INACTIVE_RECEIPT still
        // reads back document type 1001.
        DocumentView read = DocumentLoader.loadDocument(DocumentLoader.readRecord(connection, delivery.getKey().getId()), null,
                null, null, DocumentKind.INACTIVE_RECEIPT);
        assertEquals("PZ 1/2026", read.getNumber());
        assertEquals(1001, read.getDocumentType());
        assertEquals(2, read.getItems().getItemCount());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        assertEquals(0, read.getItems().getRow(0).getValue().compareTo(Amounts.parse("9.00")));
        assertEquals(row.getProduct().getId(), read.getItems().getItemKey(0).getId());
        assertEquals(0, read.getItems().getQuantity(1).compareTo(Amounts.ZERO));
    }

    @Test
    void savedAgainRowsAreReplacedAndLinksKept() throws Exception {
        DocumentView order = new DocumentView(1011, DocumentKind.INTERNAL_ORDER);
        order.setNumber("ZW 7");
        // The order is saved first so it has a key for the delivery's link below.
        DocumentLoader.save(connection, order);
        DocumentView delivery = new DocumentView(1004, DocumentKind.INTERNAL_DELIVERY);
        delivery.getItems().createRow(1004).setQuantity(Amounts.of(3));
        delivery.getItems().createRow(1004).setQuantity(Amounts.of(5));
        delivery.addLink(new DocumentLink(22, order.getKey(), order.getNumber()));
        DocumentLoader.save(connection, delivery);
        // Removing the first row and saving again leaves only the row with quantity 5 in the
        // database, so the second save replaces the rows.
        delivery.getItems().getRow(0).remove();
        delivery.setStatus(1);
        DocumentLoader.save(connection, delivery);

        DocumentView read = DocumentLoader.loadDocument(DocumentLoader.readRecord(connection, delivery.getKey().getId()), null,
                null, null, DocumentKind.INTERNAL_DELIVERY);
        assertEquals(1, read.getStatus());
        assertEquals(1, read.getItems().count());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(5)));
        assertEquals("ZW 7", read.findLink(22).getNumber());
        assertEquals(order.getKey().getId(), read.findLink(22).getKey().getId());
        // Only the link of kind 22 was added, so a lookup of another kind finds nothing.
        assertNull(read.findLink(126));

        // opened again as the lists open a document (INACTIVE_RECEIPT) and saved: it keeps its kind
        DocumentLoader.save(connection, DocumentLoader.loadDocument(DocumentLoader.readRecord(connection, delivery.getKey().getId()), null,
                null, null, DocumentKind.INACTIVE_RECEIPT));
        try (Statement s = connection.createStatement(); java.sql.ResultSet rs = s.executeQuery("SELECT Kind FROM Document WHERE DocId = "
                + delivery.getKey().getId())) {
            rs.next();
            assertEquals("INTERNAL_DELIVERY", rs.getString(1));
        }
    }

    /** The editor's save of a document linked to one that is missing is rolled back whole, and its error is shown. */
    @Test
    void aBrokenSaveIsRolledBack() throws Exception {
        DocumentView waste = new DocumentView(1008, DocumentKind.WASTE);
        waste.getItems().createRow(1008).setQuantity(Amounts.of(2));
        // No document has key 4711, so this link makes the save fail.
        waste.addLink(new DocumentLink(22, KeyFactory.getInstance().key(4711), ""));
        StockEditorsTest.Window window = new StockEditorsTest.Window();
        DeliveryVisualEditor editor = new DeliveryVisualEditor(window, null, null, waste, true, null, new DocumentState(), false, true,
                false, null, new String[0], false, null, false) {
        };
        new DialogListener(editor).onSave();
        // The key stays null and the Document table stays empty, so no header or row survives the
        // failed save; the window gets exactly one error.
        assertNull(waste.getKey());
        assertEquals(1, window.errors.size());
        try (Statement s = connection.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT count(*) FROM Document")) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    @Test
    void theEditorsDialogSavesItsDocumentUnlessTheViewIsSuspended() throws Exception {
        DocumentView waste = new DocumentView(1008, DocumentKind.WASTE);
        waste.getItems().createRow(1008).setQuantity(Amounts.of(2));
        DocumentState state = new DocumentState();
        DeliveryVisualEditor editor = new DeliveryVisualEditor(null, null, null, waste, true, null, state, false, true,
                false, null, new String[0], false, null, false) {
        };
        DialogListener dialog = new DialogListener(editor);
        // While suspended, onSave leaves the document without a key. After the flag is cleared,
        // the same dialog saves it.
        state.setSuspended(true);
        dialog.onSave();
        assertNull(waste.getKey());
        state.setSuspended(false);
        dialog.onSave();
        DocumentView read = DocumentLoader.loadDocument(DocumentLoader.readRecord(connection, waste.getKey().getId()), null,
                null, null, DocumentKind.WASTE);
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(2)));
    }

    @Test
    void rowsKeepTheirIdsWhenOneIsRemovedAndOnlyIdsBelowTheRowCountAreHighlighted() {
        DocumentView delivery = new DocumentView(1004, DocumentKind.INTERNAL_DELIVERY);
        DeliveryVisualEditor editor = new DeliveryVisualEditor(null, null, null, delivery, true, null, null, false, true,
                false, null, new String[0], false, null, false) {
        };
        // After three rows are created, the first is removed. The two that remain keep their ids,
        // and with a row count of 2 only the first remaining row is below it. So cell (0, 0) is
        // yellow and cell (1, 0) falls back to white.
        for (int i = 0; i < 3; i++) {
            delivery.getItems().createRow(1004);
        }
        delivery.getItems().getRow(0).remove();
        HighlightColors colors = new HighlightColors(editor, java.awt.Color.YELLOW);
        assertEquals(java.awt.Color.YELLOW, colors.getColor(0, 0));
        assertEquals(java.awt.Color.WHITE, colors.getColor(1, 0));
    }
}
