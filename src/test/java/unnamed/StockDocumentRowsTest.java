/*
 * Drives the back office's stock editors against the test database. Each test inserts the rows it
 * needs and builds a MainAppFrame and a RecordingMenuFrame, whose shown panels and recorded errors
 * and messages it inspects. It opens an editor directly through the internal issue helper or
 * through a menu action, and hosts it in a PanelHost. Saved documents are checked by SQL on the
 * tables and by reading them back through StockEditorsTest.read. Import files are written under
 * dir and handed to the editor or to its file chooser.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The rows of the back office's stock documents: a code typed into an editor's entry row, the
 * product, VAT rate and prices that a saved row keeps when its document is opened again, and the
 * keys of the editor's buttons. Needs PostgreSQL on localhost:5432 and a display (Xvfb).
 */
class StockDocumentRowsTest extends ProgramDatabaseTest {

    /**
     * The single product, code 1002, with VAT rate 8, sale price 4.50 and purchase price 3.00, is
     * what the prices and stock quantities asserted below derive from.
     */
    private void addProducts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice, PurchasePrice) values ('1002', 'Chleb', 'szt', 8, 4.50, 3.00)");
        }
    }

    @Test
    void aCodeTypedIntoTheEntryRowAddsItsProduct() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        JTable table = editor.tablePanel.getTable();
        assertEquals(1, table.getRowCount());
        assertTrue(table.isCellEditable(0, 1));

        // Typing a known code into the entry row turns it into the product's row, showing the name
        // in the same column, and appends a new entry row, so the count goes from 1 to 2.
        table.setValueAt("1002", 0, 1);
        assertEquals(2, table.getRowCount());
        assertEquals("Chleb", table.getValueAt(0, 1));
        // An unknown code typed into the new entry row adds nothing: the count stays at 2.
        table.setValueAt("9999", 1, 1);
        assertEquals(2, table.getRowCount());
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void aSavedIssueOpenedAgainKeepsItsRowsProductVatAndPrices() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        PanelHost host = new PanelHost(null, editor);
        // Two units of the product are added; the row's VAT and prices come from the product, not
        // from this call.
        editor.addItem("1002", Amounts.of(2));
        // The toolbar action Zapis saves the document; any error the window records fails the next
        // assertion with its text.
        editor.toolbar.perform("Zapis");
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select VatRate, PurchasePrice, Price from DocumentRow")) {
            assertTrue(rs.next());
            // compareTo ignores scale, so 8 also matches a stored 8.00; the row keeps VAT 8,
            // purchase price 3 and sale price 4.5 from the product.
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(8)));
            assertEquals(0, rs.getBigDecimal(2).compareTo(new java.math.BigDecimal(3)));
            assertEquals(0, rs.getBigDecimal(3).compareTo(new java.math.BigDecimal("4.5")));
        }

        DocumentView read = StockEditorsTest.read(editor.getData(), DocumentKind.INTERNAL_ISSUE);
        DocumentRow row = read.getItems().getRow(0);
        assertEquals("Chleb", row.getProductRef().getName());
        assertEquals("szt", row.getProductRef().getUnitCode());
        assertEquals(0, row.getVatRate().compareTo(Amounts.of(8)));
        // Read back, the gross purchase price is the net 3.00 plus 8 percent VAT: 3.00 × 1.08 =
        // 3.24.
        assertEquals(0, row.getGrossPurchasePrice().compareTo(Amounts.of("3.24")));
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void anAcceptedInventoryMakesItsCountedQuantitiesTheStock() throws Exception {
        addProducts();
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The stock starts at 10, which the inventory row must show as its original quantity.
            s.execute("insert into Stock (ProductId, Quantity) select ProductId, 10 from Product where Code = '1002'");
        }
        java.nio.file.Path count = dir.resolve("sklep.rem");
        // The count file has one line, the code and the counted quantity separated by a semicolon:
        // 7 of product 1002.
        java.nio.file.Files.write(count, java.util.List.of("1002;7"));
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        // The internal issue is panel 0 in window.shown, so the inventory panel opened by the menu
        // action is taken at index 1.
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        // Menu actions are looked up by the lower-cased name of their MenuAction constant.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInventory.toString().toLowerCase());
        InventoryDocumentPanel panel = (InventoryDocumentPanel) window.shown.get(1);
        PanelHost host = new PanelHost(null, panel);
        // Reading from a file opens a file chooser; the helper thread picks the count file once
        // the chooser is shown, and the join waits for that pick before the rows are checked.
        Thread chooser = StockEditorsTest.chooseWhenShown(count.toFile());
        panel.toolbar.perform("OdczytZPliku");
        chooser.join();
        DocumentRow row = panel.getData().getItems().getRow(0);
        assertEquals(0, row.getOriginalQuantity().compareTo(Amounts.of(10)));
        // The row's price is the product's sale price of 4.50.
        assertEquals(0, row.getPrice().compareTo(Amounts.of("4.5")));

        panel.toolbar.perform("Akceptuj");
        // Only entries starting with info: may be among what the window recorded.
        assertTrue(window.errors.stream().noneMatch(e -> !e.startsWith("info:")), window.errors.toString());
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select Quantity from Stock")) {
            assertTrue(rs.next());
            // Acceptance sets the stock to the counted 7 rather than adding it to the 10.
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(7)));
        }
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void aPzOfTheMenuIsMadeWithItsSupplierAndFileAndItsAcceptanceRaisesTheStock() throws Exception {
        addProducts();
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Contractor (Code, Name, TaxId) values ('D1', 'Hurtownia D1', '5260001122')");
        }
        MainAppFrame frame = new MainAppFrame("test");
        // When the supplier list is shown, this window hosts it, selects its first row (the only
        // contractor inserted) and closes it with true, so openSupplierList gets that supplier
        // with no user. A DocumentListException is recorded as an error, which the later
        // empty-errors check then reports.
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame() {
            @Override
            public void showWindow(ConfigPanel list, boolean modal) {
                super.showWindow(list, modal);
                if (list instanceof SupplierListPanel) {
                    try {
                        new PanelHost(null, list);
                        ((SupplierListPanel) list).table.setRowSelectionInterval(0, 0);
                        list.close(true);
                    } catch (DocumentListException e) {
                        errors.add(e.getMessage());
                    }
                }
            }
        };
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewExternalDelivery.toString().toLowerCase());
        InternalDeliveryEditor editor = (InternalDeliveryEditor) window.shown.get(1);
        PanelHost host = new PanelHost(null, editor);
        // Both buttons must have entries in the editor's button map for this delivery.
        assertTrue(!editor.buttons.get("AddProductFromPanel").isEmpty() && !editor.buttons.get("ImportFromInventoryFile").isEmpty());
        editor.openSupplierList();
        java.nio.file.Path file = dir.resolve("pz.txt");
        // One line: first field PAR, then code 1002, quantity 12 and price 3.24.
        java.nio.file.Files.write(file, java.util.List.of("PAR;1002;12;3.24"));
        editor.importFromFile(file.toFile());
        editor.toolbar.perform("Zapis");
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        // The expected gross of 3.50 is the net 3.24 plus VAT 8, 3.4992, rounded to two places.
        DocumentView saved = StockEditorsTest.read(editor.getData(), DocumentKind.EXTERNAL_DELIVERY);
        assertEquals("Hurtownia D1", saved.getSupplier().getName());
        // the file's price is the PZ's net purchase price, as saved and read back
        assertEquals("3.24 3.50", saved.getItems().getRow(0).getPurchaseNetPrice().format(2) + " "
                + saved.getItems().getRow(0).getGrossPurchasePrice().format(2));

        // accepted from the list of deliveries to accept, its 12 come into the stock
        new ExternalDeliveryAcceptancePicker(AppContext.getDatabase().getDocumentLists().listDocuments(new int[] {1001, 1024}), window).setRowIndex(0);
        // The acceptance editor the picker opens is the last panel the window has shown.
        DeliveryVisualEditor acceptance = (DeliveryVisualEditor) window.shown.get(window.shown.size() - 1);
        PanelHost accepting = new PanelHost(null, acceptance);
        // This test inserted no Stock row, so the one row found, holding 12, comes from saving the
        // acceptance.
        acceptance.toolbar.perform("Zapis");
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select Quantity from Stock")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(12)));
        }
        accepting.dispose();
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void aPackagingTurnoverKeepsItsTypedIncomeAndOutflowAndItsAcceptanceMovesTheStock() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.newPackagingTurnover(window, null);
        PackagingTurnoverEditor editor = (PackagingTurnoverEditor) window.shown.get(1);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("1002", Amounts.of(1));
        // typed into PackagingTurnoverColumns' income and outflow columns
        editor.tableModel.setValueAt(Amounts.of(24), 0, 3);
        editor.tableModel.setValueAt(Amounts.of(6), 0, 4);
        // Saved before acceptance, so the read-back below checks that both typed values were
        // stored.
        editor.toolbar.perform("Zapis");

        // Read back as the packaging kind, the row must keep income 24 and outflow 6.
        DocumentRow read = StockEditorsTest.read(editor.getData(), DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN).getItems().getRow(0);
        assertEquals(0, read.getIncome().compareTo(Amounts.of(24)));
        assertEquals(0, read.getOutflow().compareTo(Amounts.of(6)));

        // Akceptuj accepts it: its 24 in and 6 out move the stock
        editor.toolbar.perform("Akceptuj");
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select Quantity from Stock")) {
            assertTrue(rs.next());
            // With no earlier Stock row, acceptance leaves 24 − 6 = 18; the actual quantity is the
            // failure message.
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(18)), rs.getBigDecimal(1).toString());
        }
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    /** The acceptance lists of the waste and packaging documents open the one picked, stamped with the session's operator and shift. */
    @Test
    void aWasteOrPackagingDocumentPickedForAcceptanceOpens() throws Exception {
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Types 1007 and 1016 get one document each, with status 0, so the first row of each
            // list below is the one inserted here.
            s.execute("insert into Document (DocType, Number, Status, DocDate) values (1007, 'STR 1', 0, now()), (1016, 'OPA 1', 0, now())");
        }
        DataProvider documents = AppContext.getDatabase();
        // setRowIndex(0) picks the first row and opens that document's editor in the window: the
        // waste document as panel 1 and the packaging one as panel 2.
        new WasteSelectionDialog(documents.getDocumentLists().listDocuments(new int[] {1007}), window).setRowIndex(0);
        new PackagingTurnoverPicker(documents.getDocumentLists().listDocuments(new int[] {1016}), window).setRowIndex(0);
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        assertEquals("STR 1", ((DeliveryVisualEditor) window.shown.get(1)).getData().getNumber());
        assertEquals("OPA 1", ((DeliveryVisualEditor) window.shown.get(2)).getData().getNumber());
        window.dispose();
        frame.dispose();
    }

    @Test
    void aReturnFromADeliveryImportsTheLinesOfACollectorFileCappedAtTheDeliveredQuantity() throws Exception {
        addProducts();
        // The delivery is built and saved in code: 12 of product 1002, the quantity that caps the
        // return.
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        DocumentRow line = delivery.getItems().createRow(1001);
        line.getProductRef().loadProduct(AppContext.getConnection(), "1002");
        line.setCode("1002");
        line.setQuantity(Amounts.of(12));
        DocumentLoader.save(AppContext.getConnection(), delivery);
        DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
        // The return points at the delivery through a link to its key, which exists only after the
        // save above.
        ret.addLink(new DocumentLink(7, delivery.getKey(), ""));
        java.util.List<ConfigPanel> dialogs = new java.util.ArrayList<>();
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window() {
            @Override
            public void showDialog(ConfigPanel dialog, boolean modal) {
                // Dialogs are only recorded, never shown, so a dialog raised by the import lands
                // in this list instead of blocking the test.
                dialogs.add(dialog);
            }
        };
        ActionBar bar = new ActionBar(window);
        SupplierReturnEditor editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
        PanelHost host = new PanelHost(null, editor);
        editor.loadFromDocument(false);
        java.nio.file.Path file = dir.resolve("zwrot.txt");
        java.nio.file.Files.write(file, java.util.List.of("INW;1002;20"));

        editor.importFromFile(file.toFile());
        // An empty list means the import asked the user nothing, even for a quantity above the
        // delivered one.
        assertEquals(java.util.List.of(), dialogs);
        assertEquals("Chleb", ret.getItems().getRow(0).getProductRef().getName());
        // 20 asked of the 12 delivered: capped at 12
        assertEquals(0, ret.getItems().getQuantity(0).compareTo(Amounts.of(12)));
        host.close();
    }

    @Test
    void theVatInvoiceOfTheMenuOpensWithThePaymentForms() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Inserted in this order; the combo must hold both, with the transfer form second.
            s.execute("insert into PaymentForm (Name, Kind) values ('Gotowka', 'CASH'), ('Przelew', 'MONEY_TRANSFER')");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.InvoiceVATNew.toString().toLowerCase());
        InvoiceVatEditor editor = (InvoiceVatEditor) window.shown.get(1);
        PanelHost host = new PanelHost(null, editor);
        assertEquals(2, editor.paymentFormCombo.getItemCount());
        assertEquals("Przelew", editor.paymentFormCombo.getItemAt(1));
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void theInvoiceToAReceiptOfTheMenuMarksTheReceiptOfTheSaleWindow() throws Exception {
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.InvoiceForReceipt.toString().toLowerCase());
        // The first workspace tab is the sale window's model, whose document the menu action
        // marks.
        ProductListModel sale = (ProductListModel) window.workspace.getTabs()[0];
        assertTrue(sale.document.isReceiptWithInvoice());
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        window.dispose();
        frame.dispose();
    }

    /**
     * The menu's Zwrot do paragonu lists the receipts over the sale window; the receipt chosen is
     * refunded: a document of type 8 with its rows and a link to it.
     */
    @Test
    void theReceiptRefundOfTheMenuRefundsTheReceiptChosenInItsList() throws Exception {
        addProducts();
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Receipt 901 has one row: 2 of product 1002 at 3.50, 7.00 in all.
            s.execute("INSERT INTO Document (DocId, DocType, Kind, Number) VALUES (901, 1, 'RECEIPT', '901')");
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, RowValue)"
                    + " SELECT 901, 1, Code, ProductId, 2, 3.50, 7.00 FROM Product WHERE Code = '1002'");
        }
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        // The action shows the receipt list, so it is queued on the event thread and the test
        // waits for the list with showing.
        javax.swing.SwingUtilities.invokeLater(() -> MiniMarketActions.buildActionMap(window).perform(MenuAction.ReceiptRefund.toString().toLowerCase()));
        PanelHost list = showing(PanelHost.class);
        JTable receipts = find(list, JTable.class, t -> t.getRowCount() > 0);
        // Selecting the row, pressing Wybierz and closing the list run together on the event
        // thread.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            receipts.setRowSelectionInterval(0, 0);
            find(list, ToolbarButton.class, "Wybierz").doClick();
            list.dispose();
        });

        // The refund is the only document other than 901, and the joins require it to have both a
        // row and a link.
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("SELECT d.DocType, d.Kind, r.ItemCode, r.Quantity, l.LinkedId FROM Document d"
                        + " JOIN DocumentRow r ON r.DocId = d.DocId JOIN DocumentLink l ON l.DocId = d.DocId WHERE d.DocId <> 901")) {
            assertTrue(rs.next());
            // The quantity is compared as text, so it must read back with three decimals, 2.000;
            // the link leads back to receipt 901.
            assertEquals("8 RECEIPT_REFUND 1002 2.000 901", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3) + " "
                    + rs.getBigDecimal(4) + " " + rs.getInt(5));
        }
        // The recording window keeps messages in errors with a message: prefix; the refund notice
        // for receipt 901 must be its only entry.
        assertEquals(java.util.List.of("message: " + Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_paragonu") + " 901"), window.errors);
        window.dispose();
        frame.dispose();
    }

    @Test
    void theDateChosenInADocumentListIsKeptForItsNextOpening() throws Exception {
        new DocumentDateSource(pl.com.galnolix.pos72db.ViewSettingKeys.DOCUMENT_TYPE_LIST).setValue("LastDay;7;N");
        // A new DocumentDateSource for the same key reads the value the first one set, so the
        // value outlasts the object that set it.
        assertEquals("LastDay;7;N", new DocumentDateSource(pl.com.galnolix.pos72db.ViewSettingKeys.DOCUMENT_TYPE_LIST).getValue());
    }

    @Test
    void theSaveKeyOfAnEditorShownInItsWindowSavesTheDocument() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        editor.addItem("1002", Amounts.of(1));
        PanelHost host = new PanelHost(null, editor);
        // The host is opened on the event thread and the test waits until its window is active, so
        // the focus manager has a window to route the key through.
        java.awt.EventQueue.invokeAndWait(host::open);
        await(host::isActive);
        // F10 goes through the keyboard focus manager with the table as its source, the way a real
        // key press reaches the editor, rather than calling the save action directly.
        java.awt.EventQueue.invokeAndWait(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new KeyEvent(editor.tablePanel.getTable(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F10,
                        KeyEvent.CHAR_UNDEFINED)));
        // A non-null document key after the key press is taken as proof that the document was
        // saved.
        assertTrue(editor.getData().getKey() != null);
        host.dispose();
        window.dispose();
        frame.dispose();
    }
}
