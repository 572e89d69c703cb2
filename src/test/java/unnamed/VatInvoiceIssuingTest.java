/*
 * The tests run the VAT invoice panel on a receipt in the sale window, within a database prepared
 * by ProgramDatabaseTest. The test Frame records every message and error instead of showing it,
 * and keeps each VatInvoicePanel passed to showDialog, so tests can reach the panel opened by a
 * button. The tests either build the invoice directly from a receipt (receiptInvoice, panel) or go
 * through the sale window's Faktura VAT button. Dialog-opening work is queued on the Swing event
 * thread while the test thread waits with showing and await and answers the dialogs. Results are
 * checked in frame.messages and by reading tables back with SQL.
 */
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
        /**
         * Messages and errors go into one list, so a test can assert the exact sequence the user
         * would have seen.
         */
        final List<String> messages = new ArrayList<String>();
        final List<VatInvoicePanel> invoices = new ArrayList<VatInvoicePanel>();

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

        @Override
        public void showDialog(ConfigPanel panel, boolean modal) {
            if (panel instanceof VatInvoicePanel) {
                invoices.add((VatInvoicePanel) panel);
            }
            // The panel is still shown, so tests can wait for its PanelHost with showing.
            super.showDialog(panel, modal);
        }
    }

    /**
     * Set by each test before panel() is used, because panel() passes it as the invoice's owner.
     */
    private Frame frame;

    /**
     * Prepares an invoice from a receipt without a logged-in cashier. It adds one contractor and
     * one product at 15.00, puts 2 units on the receipt, loads an invoice for it and selects the
     * recipient and the payer by NIP.
     */
    private InvoiceDocument receiptInvoice() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement st = AppContext.getConnection().createStatement()) {
            // Marks every contractor as a payer so that the payer order below can select one.
            st.execute("UPDATE Contractor SET IsPayer = true");
            st.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('CH1', 'Chleb', 15.00)");
        }
        // Switches the document printer off before the sale screen is built.
        AppContext.getConfigStore().setString("DocumentPrinter", "Enabled", "N");
        frame = new Frame();
        ProductListModel window = new ReceiptScreen(frame);
        ReceiptItem item = new ReceiptItem(Product.findByCode(AppContext.getConnection(), "CH1"), Amounts.parse("2"));
        item.setSalePrice(Amounts.parse("15.00"));
        // The item is added to the receipt's document, and the list is reloaded so that the
        // invoice loaded next sees the line.
        window.receipt.receiptDocument.addOrFindItem(item, false);
        window.receipt.getItemList().reload();
        InvoiceDocument invoice = DocumentLoader.load(AppContext.getDatabase(), AppContext.getLogger(), null, window.receipt, null);
        // The recipient is chosen by a NIP written with dashes, and the payer by the same digits
        // without them.
        invoice.getRecipientOrder().selectByNip("526-000-11-22", null, true);
        invoice.getPayerOrder().selectByNip("5260001122", null, true);
        return invoice;
    }

    private VatInvoicePanel panel(InvoiceDocument invoice) {
        // The payment forms come from OrderVatInvoiceEditorsTest.payments().
        return new VatInvoicePanel(frame, invoice, false, "Faktura VAT", true, new String[0], false, null, null, null,
                OrderVatInvoiceEditorsTest.payments());
    }

    /**
     * The sale window's Faktura VAT button (IssueVatInvoiceListener) on a receipt of two lines: the
     * payment form chosen in the list of "Forma płatności", saved by Zapisz with the invoice for the
     * receipt's customer and its lines, numbered and with its cashier, read back; the window goes
     * on to a new receipt.
     */
    @Test
    void theInvoiceOfTheSaleWindowsReceiptIsSavedAndTheWindowGoesOnToANewReceipt() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("UPDATE Contractor SET IsPayer = true");
            st.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('P001', 'Mleko', 3.50), ('P002', 'Chleb', 4.20)");
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Gotówka', 'CASH', true), ('Przelew', 'MONEY_TRANSFER', false)");
        }
        AppContext.getConfigStore().setString("DocumentPrinter", "Enabled", "N");
        frame = new Frame();
        ProductListModel window = logInCashier(frame);
        ReceiptEditor receipt = window.receipt;
        for (String code : new String[] {"P001", "P002"}) {
            // Each code is typed into the input field and added by the barcode action, as a scan
            // would be.
            window.inputPanel.getInputField().setText(code);
            new AddItemByBarcodeAction(window).actionPerformed(null);
        }
        receipt.getTransportOrder().selectByNip("5260001122", null, true);
        javax.swing.JButton button = new javax.swing.JButton("Faktura VAT");
        // Queued with invokeLater because the handler opens the invoice panel as a dialog and
        // waits on it. The test thread meanwhile waits for the panel's host with showing.
        javax.swing.SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_InvoiceVAT.toString(),
                new String[0], new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        PanelHost host = showing(PanelHost.class);
        VatInvoicePanel panel = frame.invoices.get(0);
        // Both receipt lines are carried over to the invoice.
        assertEquals(2, panel.document.getItems().count());
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            try {
                // Run on the event thread. The checked exception is rethrown unchecked because the
                // Runnable cannot throw it.
                panel.document.getPayerOrder().selectByNip("5260001122", null, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        javax.swing.SwingUtilities.invokeLater(panel.paymentFormButton::doClick);
        // The payment form list opens in a second PanelHost, so the search excludes the invoice's
        // own host.
        PanelHost forms = showing(PanelHost.class, w -> w != host);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            find(forms, javax.swing.JList.class).setSelectedIndex(1);
            find(forms, javax.swing.JButton.class, "OK").doClick();
        });
        javax.swing.SwingUtilities.invokeLater(panel.saveButton::doClick);
        // Saving finishes when the sale window replaces its receipt with a new one.
        await(() -> window.receipt != receipt);

        // On failure, the assertion message shows whatever the frame recorded.
        assertTrue(panel.isSaved(), frame.messages.toString());
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wystawiona_i_wydrukowana")), frame.messages);
        DocumentView read = StockEditorsTest.read(panel.document, DocumentKind.INVOICE_VAT);
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals("P001 3.50 P002 4.20", read.getItems().getItem(0).getCode() + " " + read.getItems().getPrice(0).format(2) + " "
                + read.getItems().getItem(1).getCode() + " " + read.getItems().getPrice(1).format(2));
        try (Statement st = AppContext.getConnection().createStatement();
             java.sql.ResultSet rs = st.executeQuery("SELECT d.DocType, p.FormName, p.Value, d.Number, o.Login FROM Document d"
                     + " JOIN DocumentPayment p ON p.DocId = d.DocId JOIN Operator o ON o.OperatorId = d.OperatorId")) {
            assertTrue(rs.next());
            // The stored document type, the chosen payment form and the total 3.50 + 4.20 = 7.70
            // are checked together in one string.
            assertEquals("31 Przelew 7.70", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getBigDecimal(3).setScale(2));
            // numbered by the save, by the cashier logged in; the printout heads with the number
            assertEquals(String.valueOf(panel.document.getKey().getId()), rs.getString(4));
            assertEquals(rs.getString(4), panel.document.getNumber());
            assertEquals("anna", rs.getString(5));
        }
        // The old receipt is closed and the window's new receipt starts with no items.
        assertTrue(receipt.isClosed());
        assertEquals(0, window.receipt.getItemCount());
        frame.dispose();
    }

    /** A receipt's customer with total sales blocked gets no VAT invoice: the Faktura VAT button refuses before the panel opens. */
    @Test
    void aCustomerWithTotalSalesBlockedIsRefused() throws Exception {
        // The fourth argument is true here, where the other tests pass false.
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, true, "ZarejestrowanyJakoCzynny");
        frame = new Frame();
        ProductListModel window = logInCashier(frame);
        window.receipt.getTransportOrder().selectByNip("5260001122", null, true);
        // invokeAndWait is enough because the refusal only shows a message, which Frame records,
        // and opens no dialog.
        javax.swing.SwingUtilities.invokeAndWait(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_InvoiceVAT.toString(),
                new String[0], new java.awt.event.ActionEvent(new javax.swing.JButton("Faktura VAT"), java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(List.of("Nie można wystawić dokumentu dla wybranego odbiorcy ponieważ ma włączoną całkowitą blokadę sprzedaży."), frame.messages);
        assertTrue(frame.invoices.isEmpty());
        frame.dispose();
    }

    /**
     * The invoice's recipient changed by the car's plate that the operator types: the customer cache
     * that the login loaded finds the one customer with it, and no NIP is asked.
     */
    @Test
    void theRecipientIsFoundByTheCarsPlate() throws Exception {
        try (Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Contractor (Code, Name, TaxId) VALUES ('HURT', 'Hurtownia', '5260001122'), ('SKLEP', 'Sklep', '7770001111')");
            // Copies HURT's ContractorId into ContractorPlate with the plate "WA 12345". SKLEP
            // gets no plate.
            st.execute("INSERT INTO ContractorPlate SELECT ContractorId, 'WA 12345' FROM Contractor WHERE Code = 'HURT'");
        }
        AppContext.getConfigStore().setString("DocumentPrinter", "Enabled", "N");
        frame = new Frame();
        ProductListModel window = logInCashier(frame);
        VatInvoicePanel panel = panel(DocumentLoader.load(AppContext.getDatabase(), AppContext.getLogger(), null, window.receipt, null));
        PanelHost host = new PanelHost(null, panel);
        // Queued with invokeLater because changeCustomer blocks on the plate dialog, which the
        // test finds as the dialog containing a DocumentNumberDialog.
        javax.swing.SwingUtilities.invokeLater(panel::changeCustomer);
        javax.swing.JDialog plate = showing(javax.swing.JDialog.class, d -> find(d, DocumentNumberDialog.class) != null);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // Typed in lower case while the stored plate is upper case, so the lookup must ignore
            // case.
            find(plate, javax.swing.JTextField.class).setText("wa 12345");
            find(plate, javax.swing.JButton.class, "OK").doClick();
        });
        await(() -> "Hurtownia".equals(panel.customerNameField.getText()));
        // Changing the customer in the panel also changes the receipt's transport order.
        assertEquals("Hurtownia", window.receipt.getTransportOrder().getSelection().getName());
        host.close();
        frame.dispose();
    }

    @Test
    void withoutTheLicenceTheInvoiceOfAReceiptIsRefusedOnceTheDemoHoldsFiftyDocuments() throws Exception {
        InvoiceDocument invoice = receiptInvoice();
        try (Statement st = AppContext.getConnection().createStatement()) {
            // PostgreSQL's generate_series adds 50 rows of type 1001 to Document, so the database
            // already holds fifty documents before the save.
            st.execute("INSERT INTO Document (DocType) SELECT 1001 FROM generate_series(1, 50)");
        }
        VatInvoicePanel panel = panel(invoice);
        PanelHost host = new PanelHost(null, panel);
        // save() is called directly rather than through the save button.
        panel.save();

        // The key stays null, so nothing was written.
        assertNull(invoice.getKey());
        assertEquals(List.of("Przekroczony limit ilości zapisanych dokumentów dla wersji DEMO."), frame.messages);
        host.close();
    }
}
