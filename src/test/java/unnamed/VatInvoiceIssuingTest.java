package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The VAT invoice of the sale window's receipt (VatInvoicePanel): issued for the recipient found
 * by its tax number, saved with the receipt's lines and read back. Needs PostgreSQL on
 * localhost:5432 (user and password postgres) and a display (Xvfb).
 */
class VatInvoiceIssuingTest extends ProgramDatabaseTest {

    /** The sale window's frame, whose messages are kept instead of shown. */
    static final class Frame extends MainAppFrame {
        final List<String> messages = new ArrayList<String>();

        Frame() {
            super("test");
        }

        @Override
        public void showMessage(String title, String message) {
            messages.add(message);
        }

        @Override
        public void showError(String title, String message) {
            messages.add(message);
        }
    }

    private Frame frame;

    private InvoiceDocument receiptInvoice() throws Exception {
        StockEditors3Test.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("UPDATE Contractor SET IsPayer = true");
            st.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('CH1', 'Chleb', 15.00)");
        }
        AppContext.getConfigStore().setString("DocumentPrinter", "Enabled", "N");
        frame = new Frame();
        ProductListModel window = new ProductListModel(frame);
        ReceiptItem item = new ReceiptItem(Product.findByCode(AppContext.getConnection(), "CH1"), Amounts.parse("2"));
        item.setSalePrice(Amounts.parse("15.00"));
        window.receipt.receiptDocument.addOrFindItem(item, false);
        window.receipt.k().reload();
        InvoiceDocument invoice = DocumentLoader.load((DataProvider) AppContext.getDatabase(), AppContext.getLogger(), null, window.receipt, null);
        invoice.getRecipientOrder().selectByNip("526-000-11-22", null, true);
        invoice.getPayerOrder().selectByNip("5260001122", null, true);
        return invoice;
    }

    private VatInvoicePanel panel(InvoiceDocument invoice) {
        return new VatInvoicePanel(frame, invoice, false, "Faktura VAT", true, new String[0], false, null, null, null,
                OrderVatInvoiceEditorsTest.payments());
    }

    @Test
    void anInvoiceOfAReceiptIsSavedForTheRecipientOfItsTaxNumberWithTheReceiptsLinesAndReadBack() throws Exception {
        InvoiceDocument invoice = receiptInvoice();
        assertEquals(1, invoice.getItems().count());
        VatInvoicePanel panel = panel(invoice);
        PanelHost host = new PanelHost(null, panel);
        panel.save();

        assertTrue(panel.isSaved());
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wystawiona_i_wydrukowana")), frame.messages);
        DocumentView read = StockEditorsTest.read(invoice, DocumentKind.INVOICE_VAT);
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(2)));
        host.close();
    }

    /**
     * As the sale window opens it (IssueVatInvoiceListener): the payment forms of the database, the
     * one chosen in the list of "Forma płatności", saved by Zapisz with the invoice.
     */
    @Test
    void anInvoiceIsSavedByItsSaveButtonWithThePaymentFormChosenInItsList() throws Exception {
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Gotówka', 'CASH', true), ('Przelew', 'MONEY_TRANSFER', false)");
        }
        InvoiceDocument invoice = receiptInvoice();
        VatInvoicePanel panel = new VatInvoicePanel(frame, invoice, false, "Faktura VAT", true, new String[0], false, null, null, null,
                pl.com.galnolix.pcpos7.application.main.PaymentFactory.create(DocumentKind.PAY_IN, AppContext.getCashierEvents(), Settings.getInstance().getPaymentConfig(), false, false).getPayments());
        PanelHost host = new PanelHost(null, panel);
        javax.swing.SwingUtilities.invokeLater(panel.paymentFormButton::doClick);
        javax.swing.JList<?> forms = null;
        for (int i = 0; i < 200 && forms == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w != host && w instanceof PanelHost && w.isShowing()) {
                    forms = (javax.swing.JList<?>) find(((PanelHost) w).getContentPane(), c -> c instanceof javax.swing.JList);
                }
            }
        }
        javax.swing.JList<?> list = forms;
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            list.setSelectedIndex(1);
            ((javax.swing.JButton) find(javax.swing.SwingUtilities.getRootPane(list).getContentPane(),
                    c -> c instanceof javax.swing.JButton && "OK".equals(((javax.swing.JButton) c).getText()))).doClick();
        });
        javax.swing.SwingUtilities.invokeAndWait(panel.saveButton::doClick);

        assertTrue(panel.isSaved(), frame.messages.toString());
        try (Statement st = AppContext.getConnection().createStatement();
             java.sql.ResultSet rs = st.executeQuery("SELECT d.DocType, p.FormName, p.Kind FROM Document d JOIN DocumentPayment p ON p.DocId = d.DocId")) {
            assertTrue(rs.next());
            assertEquals("31 Przelew MONEY_TRANSFER", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
        }
        host.close();
    }

    /** The first component in the container that the test takes, searched in depth. */
    private static java.awt.Component find(java.awt.Container in, java.util.function.Predicate<java.awt.Component> test) {
        for (java.awt.Component c : in.getComponents()) {
            java.awt.Component found = test.test(c) ? c : c instanceof java.awt.Container ? find((java.awt.Container) c, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void withoutTheLicenceTheInvoiceOfAReceiptIsRefusedOnceTheDemoHoldsFiftyDocuments() throws Exception {
        InvoiceDocument invoice = receiptInvoice();
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Document (DocType) SELECT 1001 FROM generate_series(1, 50)");
        }
        VatInvoicePanel panel = panel(invoice);
        PanelHost host = new PanelHost(null, panel);
        panel.save();

        assertNull(invoice.getKey());
        assertEquals(List.of("Przekroczony limit ilości zapisanych dokumentów dla wersji DEMO."), frame.messages);
        host.close();
    }
}
