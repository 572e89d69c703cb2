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

        table.setValueAt("1002", 0, 1);
        assertEquals(2, table.getRowCount());
        assertEquals("Chleb", table.getValueAt(0, 2));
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
        editor.addItem("1002", Amounts.of(2));
        editor.toolbar.perform("Zapis");
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select VatRate, PurchasePrice, Price from DocumentRow")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(8)));
            assertEquals(0, rs.getBigDecimal(2).compareTo(new java.math.BigDecimal(3)));
            assertEquals(0, rs.getBigDecimal(3).compareTo(new java.math.BigDecimal("4.5")));
        }

        DocumentView read = StockEditorsTest.read(editor.getData(), DocumentKind.INTERNAL_ISSUE);
        DocumentRow row = read.getItems().getRow(0);
        assertEquals("Chleb", row.getProductRef().getName());
        assertEquals("szt", row.getProductRef().getUnitCode());
        assertEquals(0, row.getVatRate().compareTo(Amounts.of(8)));
        assertEquals(0, row.getGrossPurchasePrice().compareTo(Amounts.of("3.24")));
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void anAcceptedInventoryMakesItsCountedQuantitiesTheStock() throws Exception {
        addProducts();
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Stock (ProductId, Quantity) select ProductId, 10 from Product where Code = '1002'");
        }
        java.nio.file.Path count = dir.resolve("sklep.rem");
        java.nio.file.Files.write(count, java.util.List.of("1002;7"));
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInventory.toString().toLowerCase());
        InventoryDocumentPanel panel = (InventoryDocumentPanel) window.shown.get(1);
        PanelHost host = new PanelHost(null, panel);
        Thread chooser = StockEditorsTest.chooseWhenShown(count.toFile());
        panel.toolbar.perform("OdczytZPliku");
        chooser.join();
        DocumentRow row = panel.getData().getItems().getRow(0);
        assertEquals(0, row.getOriginalQuantity().compareTo(Amounts.of(10)));
        assertEquals(0, row.getPrice().compareTo(Amounts.of("4.5")));

        panel.toolbar.perform("Akceptuj");
        assertTrue(window.errors.stream().noneMatch(e -> !e.startsWith("info:")), window.errors.toString());
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select Quantity from Stock")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getBigDecimal(1).compareTo(new java.math.BigDecimal(7)));
        }
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void theGrossPriceOfACollectorLineIsSavedAsTheDeliveryRowsPurchasePrice() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewExternalDelivery.toString().toLowerCase());
        DeliveryVisualEditor editor = (DeliveryVisualEditor) window.shown.get(1);
        PanelHost host = new PanelHost(null, editor);
        java.nio.file.Path file = dir.resolve("dostawa.txt");
        java.nio.file.Files.write(file, java.util.List.of("PAR;1002;2;3.24"));

        editor.importFromFile(file.toFile());
        DocumentLoader.save(AppContext.getConnection(), editor.getData());
        DocumentRow read = StockEditorsTest.read(editor.getData(), DocumentKind.EXTERNAL_DELIVERY).getItems().getRow(0);
        assertEquals(0, read.getPurchaseNetPrice().compareTo(Amounts.of(3)));
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @Test
    void aPackagingTurnoverOpenedAgainKeepsItsIncomeAndOutflow() throws Exception {
        addProducts();
        DocumentView turnover = new DocumentView(1016, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
        StockEditors3Test.Window window = new StockEditors3Test.Window();
        ActionBar bar = new ActionBar(window);
        PackagingTurnoverEditor editor = PackagingTurnoverEditorTest.editor(turnover, window, bar);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("1002", Amounts.of(1));
        turnover.getItems().getRow(0).setIncome(Amounts.of(24));
        turnover.getItems().getRow(0).setOutflow(Amounts.of(6));
        bar.perform("Zapis");

        DocumentRow read = StockEditorsTest.read(turnover, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN).getItems().getRow(0);
        assertEquals(0, read.getIncome().compareTo(Amounts.of(24)));
        assertEquals(0, read.getOutflow().compareTo(Amounts.of(6)));
        host.close();
    }

    @Test
    void aReturnFromADeliveryImportsTheLinesOfACollectorFileAsAdded() throws Exception {
        addProducts();
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        DocumentRow line = delivery.getItems().createRow(1001);
        line.getProductRef().loadProduct(AppContext.getConnection(), "1002");
        line.setCode("1002");
        line.setQuantity(Amounts.of(12));
        DocumentLoader.save(AppContext.getConnection(), delivery);
        DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
        ret.addLink(new DocumentLink(7, delivery.getKey(), ""));
        java.util.List<ConfigPanel> dialogs = new java.util.ArrayList<>();
        StockEditors3Test.Window window = new StockEditors3Test.Window() {
            @Override
            public void showDialog(ConfigPanel dialog, boolean modal) {
                dialogs.add(dialog);
            }
        };
        ActionBar bar = new ActionBar(window);
        SupplierReturnEditor editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
        PanelHost host = new PanelHost(null, editor);
        editor.loadFromDocument(false);
        java.nio.file.Path file = dir.resolve("zwrot.txt");
        java.nio.file.Files.write(file, java.util.List.of("INW;1002;2"));

        editor.importFromFile(file.toFile());
        assertEquals(java.util.List.of(), dialogs);
        assertEquals("Chleb", ret.getItems().getRow(0).getProductRef().getName());
        assertEquals(0, ret.getItems().getQuantity(0).compareTo(Amounts.of(2)));
        host.close();
    }

    @Test
    void theVatInvoiceOfTheMenuOpensWithThePaymentForms() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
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
        ProductListModel sale = (ProductListModel) window.workspace.getTabs()[0];
        assertTrue(sale.document.isReceiptWithInvoice());
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReceiptRefund.toString().toLowerCase());
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        window.dispose();
        frame.dispose();
    }

    @Test
    void theDateChosenInADocumentListIsKeptForItsNextOpening() throws Exception {
        new DocumentDateSource(pl.com.galnolix.pos72db.ViewSettingKeys.a).setValue("LastDay;7;N");
        assertEquals("LastDay;7;N", new DocumentDateSource(pl.com.galnolix.pos72db.ViewSettingKeys.a).getValue());
    }

    @Test
    void theSaveKeyOfAnEditorShownInItsWindowSavesTheDocument() throws Exception {
        addProducts();
        MainAppFrame frame = new MainAppFrame("test");
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        DeliveryVisualEditor editor = StockEditorDeliveryColumnsTest.newInternalIssue(frame, window);
        editor.addItem("1002", Amounts.of(1));
        PanelHost host = new PanelHost(null, editor);
        java.awt.EventQueue.invokeAndWait(host::open);
        for (int i = 0; i < 100 && !host.isActive(); i++) {
            Thread.sleep(50);
        }
        java.awt.EventQueue.invokeAndWait(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new KeyEvent(editor.tablePanel.getTable(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F10,
                        KeyEvent.CHAR_UNDEFINED)));
        assertTrue(editor.getData().getKey() != null);
        host.dispose();
        window.dispose();
        frame.dispose();
    }
}
