/*
 * Exercises ExternalDeliveryEditor2 and a customer's order's editor by building them, hosting them
 * in a PanelHost and firing their action bar's actions by name, such as Zapis, Akceptuj,
 * GenerateOrderBasedOrder or ImportFromOtherOrder. The Window subclass answers each window the
 * editor shows by choosing the first row of its table, so imports and choices run without a user,
 * and it collects failures in errors and notices in messages. Saved orders are read back through
 * StockEditorsTest.read, DocumentLoader or plain SQL and compared by type, supplier, comment,
 * rows, quantities and status. Quantities and prices are compared with compareTo, so an equal
 * amount with a different scale still matches.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The external order's editor of the back office (ExternalDeliveryEditor2): an order made in it and
 * saved through its action bar is read back from the database, with its supplier's contract prices,
 * a new order made from a saved one and the rows imported from another order. Needs PostgreSQL on
 * localhost:5432 (user and password postgres) and a display (Xvfb).
 */
class ExternalOrderEditorTest extends ProgramDatabaseTest {

    /** A window whose lists are shown and their first row chosen with their choose button, whatever list they are. */
    static class Window extends IssuingEditorsTest.Window {
        /**
         * The window is closed with true even when it has no table, no rows or no choose button; a
         * DocumentListException raised along the way is added to errors, so the action that opened
         * the window goes on and the test sees the failure there.
         */
        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            try {
                PanelHost host = new PanelHost(null, window);
                JTable table = find(host, JTable.class);
                if (table != null && table.getRowCount() > 0) {
                    table.setRowSelectionInterval(0, 0);
                    JButton choose = find(host.getContentPane(), JButton.class, Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"));
                    if (choose != null) {
                        choose.doClick();
                    }
                }
                window.close(true);
            } catch (DocumentListException e) {
                errors.add(e.getMessage());
            }
        }
    }

    /**
     * The same ActionBar goes to the editor and to its ButtonBar, and performing actions on that
     * bar is how the tests drive the editor; editable is false only for an order that is already
     * saved.
     */
    static ExternalDeliveryEditor2 order(DocumentView order, Window window, ActionBar bar, boolean editable) {
        return new ExternalDeliveryEditor2(window, null, null, order, editable, bar, new DocumentState(), new ButtonBar(bar), new String[0],
                false, null);
    }

    @Test
    void anExternalOrderIsSavedForItsSupplierWithItsRowsAndCommentAndReadBack() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryEditor2 editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        // With HURT the only contractor stored, refreshing the supplier's data shows its name.
        editor.refreshSupplierData();
        assertEquals("Hurtownia", editor.supplierArea.getText());
        editor.addItem("5900001", Amounts.of(3));
        editor.commentManager.getComments().setText(editor.commentKey, "Na poniedzialek");

        // Zapis saves the order; an empty errors list shows that the save raised nothing.
        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        // The saved document is loaded again, so the assertions check what was stored rather than
        // the editor's copy.
        DocumentView read = StockEditorsTest.read(order, DocumentKind.EXTERNAL_ORDER);
        assertEquals(1012, read.getTypeCode());
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals("Na poniedzialek", read.getComment());
        assertEquals("5900001", read.getItems().getRow(0).getCode());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        host.close();
    }

    @Test
    void anOrderWaitingForItsAcceptanceIsConfirmedByAkceptujOnlyWhenItsSaveIsAnsweredYes() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        // The order is marked as waiting for its acceptance before its editor opens.
        order.setPending(true);
        Window window = new Window() {
            /** The save question is answered on the event thread, as its dialog is; no while that thread waits. */
            @Override
            public Answer confirm(String title, String question) {
                // Runs the parent's confirm as a FutureTask on the event thread and waits at most
                // ten seconds for it; a timeout, an interruption or a failure all give NO.
                FutureTask<Answer> answer = new FutureTask<>(() -> super.confirm(title, question));
                SwingUtilities.invokeLater(answer);
                try {
                    return answer.get(10, TimeUnit.SECONDS);
                } catch (Exception e) {
                    return Answer.NO;
                }
            }
        };
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryEditor2 editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.refreshSupplierData();
        editor.addItem("5900001", Amounts.of(3));

        // Akceptuj runs on the event thread, as its button does
        window.answer = Answer.NO;
        // With the save answered no, Akceptuj leaves the order unsaved and without a key, and
        // records one error.
        SwingUtilities.invokeAndWait(() -> bar.perform("Akceptuj"));
        assertNull(order.getKey());
        assertEquals(1, window.errors.size());

        window.answer = Answer.YES;
        // Answered yes, the order is saved and reads back with status 2, no longer pending.
        SwingUtilities.invokeAndWait(() -> bar.perform("Akceptuj"));
        DocumentView read = StockEditorsTest.read(order, DocumentKind.EXTERNAL_ORDER);
        assertEquals(2, read.getStatus());
        assertFalse(read.isPending());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        host.close();
    }

    @Test
    void aCodeTypedIntoTheEntryRowAddsItsProductOnce() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        Window window = new Window();
        ExternalDeliveryEditor2 editor = order(order, window, new ActionBar(window), true);
        PanelHost host = new PanelHost(null, editor);
        JTable table = editor.tablePanel.getTable();
        // The edit runs on the event thread, as a typed edit would.
        SwingUtilities.invokeAndWait(() -> {
            // The last row is the entry row, and its first editable column takes the code.
            int row = table.getRowCount() - 1;
            int column = 0;
            while (!table.isCellEditable(row, column)) {
                column++;
            }
            table.editCellAt(row, column);
            ((JTextField) table.getEditorComponent()).setText("5900001");
            // Stopping the edit commits the code, which must add exactly one row for the product.
            table.getCellEditor().stopCellEditing();
        });
        assertEquals(List.of(), window.errors);
        assertEquals(1, order.getItems().count());
        assertEquals("5900001", order.getItems().getRow(0).getCode());
        host.close();
    }

    @Test
    void theSuppliersContractPricesReplaceThePricesOfItsProductsAndOnlyTheirPricesTakeInput() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        IssuingEditorsTest.addProduct("5900002", "4.00", "10");
        try (Statement s = AppContext.getConnection().createStatement()) {
            // A contract price of 1.90 is stored only for 5900001; 5900002 keeps its own 4.00.
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price) SELECT c.ContractorId, p.ProductId, 1.90"
                    + " FROM Contractor c, Product p WHERE c.Code = 'HURT' AND p.Code = '5900001'");
        }
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryEditor2 editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        // The rows are added before the supplier is chosen, so the refresh has to reprice rows
        // already present.
        editor.addItem("5900001", Amounts.of(2));
        editor.addItem("5900002", Amounts.of(1));

        // The refresh finds one contract, reports one message, sets row 0 to 1.90 and leaves row 1
        // at 4.00.
        editor.refreshSupplierData();
        assertEquals(1, editor.contracts.length);
        assertEquals(1, window.messages.size());
        assertEquals(0, order.getItems().getPrice(0).compareTo(Amounts.of(1.9)));
        assertEquals(0, order.getItems().getPrice(1).compareTo(Amounts.of(4)));
        // The contract product's sale price takes input only while its price editing is ticked.
        editor.priceEditAllowed = true;
        // Row 0 carries the contract price and row 1 its own, so before the box is ticked only row
        // 1's price takes input.
        assertFalse(editor.isCellEditable(0, ColumnType.PRICENETTO));
        assertTrue(editor.isCellEditable(1, ColumnType.PRICENETTO));
        editor.priceEditCheckBox.setSelected(true);
        assertTrue(editor.isCellEditable(0, ColumnType.PRICENETTO));

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(order, DocumentKind.EXTERNAL_ORDER);
        // The saved order keeps row 0's contract price.
        assertEquals(0, read.getItems().getPrice(0).compareTo(Amounts.of(1.9)));
        host.close();
    }

    @Test
    void aChangedIssueDateTakesTheContractPricesInForceOnIt() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The price holds only within one past March, and the first refresh finds none in
            // force at the editor's starting issue date, as the count of 0 shows.
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price, ValidFrom, ValidTo) SELECT c.ContractorId, p.ProductId, 1.90,"
                    + " DATE '2020-03-01', DATE '2020-03-31' FROM Contractor c, Product p WHERE c.Code = 'HURT' AND p.Code = '5900001'");
        }
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryEditor2 editor = order(new DocumentView(1012, DocumentKind.EXTERNAL_ORDER), window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.refreshSupplierData();
        assertEquals(0, editor.contractPrices.getCount());

        // Setting the issue date alone reloads the prices: a day inside the range gives 1.90 for
        // the product, and a day a month later leaves none.
        editor.issueDatePicker.setDate(CalendarDates.of(2020, 3, 10, 0, 0));
        int product = Product.findByCode(AppContext.getConnection(), "5900001").getId();
        assertEquals(0, editor.contractPrices.getPrice(product).compareTo(Amounts.of(1.9)));
        editor.issueDatePicker.setDate(CalendarDates.of(2020, 4, 10, 0, 0));
        assertEquals(0, editor.contractPrices.getCount());
        host.close();
    }

    @Test
    void aNewOrderIsMadeFromASavedOneWithItsSupplierAndRows() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryEditor2 editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.refreshSupplierData();
        editor.addItem("5900001", Amounts.of(6));
        // The first order is saved with 6 of the product before its editor closes; its key tells
        // it apart from the copy below.
        bar.perform("Zapis");
        host.close();

        DocumentView saved = StockEditorsTest.read(order, DocumentKind.EXTERNAL_ORDER);
        bar = new ActionBar(window);
        // The saved order opens in a new editor, not editable, over a new action bar.
        host = new PanelHost(null, order(saved, window, bar, false));
        // GenerateOrderBasedOrder must store a new order from this one; the query then finds
        // exactly one other 1012 document.
        bar.perform("GenerateOrderBasedOrder");
        assertEquals(List.of(), window.errors);
        host.close();
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("SELECT DocId FROM Document WHERE DocType = 1012 AND DocId <> " + order.getKey().getId())) {
            assertTrue(rs.next());
            // The copy is read by its DocId and loaded as an external order, and must carry the
            // same supplier and quantity; a second row would mean more than one copy.
            DocumentView copy = DocumentLoader.loadDocument(DocumentLoader.readRecord(AppContext.getConnection(), rs.getInt(1)), null,
                    null, null, DocumentKind.EXTERNAL_ORDER);
            assertEquals("Hurtownia", copy.getSupplier().getName());
            assertEquals(0, copy.getItems().getQuantity(0).compareTo(Amounts.of(6)));
            assertFalse(rs.next());
        }
    }

    @Test
    void theRowsOfAnotherExternalOrderAreImported() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView other = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        // The other order's row is built directly and saved through DocumentLoader, without any
        // editor.
        other.getItems().createRow(1012).setCode("5900001");
        other.getItems().getRow(0).setQuantity(Amounts.of(4));
        DocumentLoader.save(AppContext.getConnection(), other);

        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, order(order, window, bar, true));
        // ImportFromOtherOrder shows a list of orders, which Window answers with its first row,
        // the only order stored.
        bar.perform("ImportFromOtherOrder");
        assertEquals(List.of(), window.errors);
        assertEquals(1, order.getItems().count());
        assertEquals("5900001", order.getItems().getRow(0).getCode());
        assertEquals(0, order.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        // The row is copied into the unsaved order, which stays without a key.
        assertNull(order.getKey());
        host.close();
    }

    /**
     * A customer's order chosen in the first commit's list opens in its editor: edited and saved
     * through its action bar, then given its next status; a status window closed with no status
     * chosen, or a change whose save is refused, changes nothing.
     */
    @Test
    void aCustomersOrderChosenInItsListIsEditedSavedAndGivenItsNextStatus() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        try (Statement s = AppContext.getConnection().createStatement()) {
            // One customer's order of type 33 with status 0, for the list to show.
            s.execute("INSERT INTO Document (DocType, Number, Name, Status) VALUES (33, 'ZK/1', 'Kowalski', 0)");
        }
        // views collects the panels the list opens; status holds the index chosen in the status
        // dialog, and -1 chooses none.
        List<ConfigPanel> views = new java.util.ArrayList<>();
        int[] status = {-1};
        Window window = new Window() {
            @Override
            public void showView(ConfigPanel view, boolean activate) {
                views.add(view);
            }

            @Override
            public void showWindow(ConfigPanel window, boolean modal) {
                // Only OrderStatusDialog is answered here, by selecting entry status[0] of its
                // list and pressing OK; any other window gets Window's first-row choice.
                if (!(window instanceof OrderStatusDialog)) {
                    super.showWindow(window, modal);
                    return;
                }
                try {
                    PanelHost host = new PanelHost(null, window);
                    find(host, javax.swing.JList.class).setSelectedIndex(status[0]);
                    find(host.getContentPane(), JButton.class, "OK").doClick();
                    host.dispose();
                } catch (DocumentListException e) {
                    errors.add(e.getMessage());
                }
            }
        };
        // The list's window is answered by choosing its first row, which opens that order through
        // showView.
        MiniMarketActions.showCustomerOrderList(window);
        DayDocumentsPanel order = (DayDocumentsPanel) views.get(0);
        PanelHost host = new PanelHost(null, order);
        // The order opens read-only until Edycja is performed.
        assertFalse(order.isEditable());

        order.actionBar.perform("Edycja");
        assertTrue(order.isEditable());
        order.addItem("5900001", Amounts.of(2));
        order.actionBar.perform("Zapis");
        // status[0] is still -1, so the dialog closes with nothing chosen and the order stays in
        // editing.
        order.actionBar.perform("Status");
        assertTrue(order.isEditable());
        // a change whose save is then refused is not kept, and the order stays in its editing
        window.answer = Answer.NO;
        // While the status change below runs, this thread presses Tak i zapisz on the question
        // dialog; with the window's answer set to NO, the order must still be in editing
        // afterwards.
        Thread refused = new Thread(() -> {
            try {
                answerQuestion("Tak i zapisz");
            } catch (Exception e) {
                // given up
            }
        });
        refused.start();
        status[0] = 1;
        order.actionBar.perform("Status");
        refused.join();
        assertTrue(order.isEditable());
        window.answer = Answer.YES;
        // the change is asked with the buttons that the first commit names, and its yes saves it
        List<String> buttons = new java.util.ArrayList<>();
        Thread answer = new Thread(() -> {
            // Records the caption of each button in the dialog that holds a JOptionPane before
            // answering, so the question can be checked to offer exactly Tak i zapisz and Nie.
            try {
                findAll(showing(javax.swing.JDialog.class, d -> find(d, javax.swing.JOptionPane.class) != null), JButton.class)
                        .forEach(b -> buttons.add(b.getText()));
                answerQuestion("Tak i zapisz");
            } catch (Exception e) {
                // given up
            }
        });
        answer.start();
        status[0] = 1;
        order.actionBar.perform("Status");
        answer.join();
        assertEquals(List.of("Tak i zapisz", "Nie"), buttons);
        // Saved with its new status, the order leaves editing; the database then holds status 2
        // and a single row of 2 of the product.
        assertFalse(order.isEditable());
        assertEquals(List.of(), window.errors);
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("SELECT d.Status, r.ItemCode, r.Quantity FROM Document d JOIN DocumentRow r ON r.DocId = d.DocId"
                     + " WHERE d.Number = 'ZK/1'")) {
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
            assertEquals("5900001", rs.getString(2));
            assertEquals(0, rs.getBigDecimal(3).compareTo(java.math.BigDecimal.valueOf(2)));
            assertFalse(rs.next());
        }
        host.close();
    }

    @Test
    void anOrderIssuedInTheClosedPeriodIsNotSaved() throws Exception {
        // The closed period's end is set to the end of January, and the order is dated on the
        // 10th, inside it.
        AppContext.getConfigStore().setString("Dokumenty", "KoniecOkresuZamknietego", "2026-01-31");
        DocumentView order = new DocumentView(1012, DocumentKind.EXTERNAL_ORDER);
        order.setIssueDate(CalendarDates.of(2026, 1, 10, 0, 0));
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, order(order, window, bar, true));
        // The save is refused: the order gets no key and one message is recorded.
        bar.perform("Zapis");
        assertNull(order.getKey());
        assertEquals(1, window.messages.size());
        host.close();
    }
}
