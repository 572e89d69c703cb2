/*
 * Tests the multi-receipt invoice flow through the windows it opens. The frame's dialogs,
 * questions and errors are captured rather than shown. Four receipts are inserted: 901 and 903
 * belong to customer 1 and are paid in cash, 902 belongs to customer 2, and 904 belongs to
 * customer 1 but is paid by card. Choosing customer 1 and cash therefore leaves exactly two rows.
 * After saving, the test picks the same receipts again, expecting two refusals and no second
 * invoice. Finally it reads the invoice back to check its customer, rows, links and payment.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The sale window's MultiReceiptInvoice button: the cashier chooses the customer and the payment
 * form in MultiReceiptPanel, ticks two of his receipts paid in it in their list, and saves the VAT
 * invoice of them; the receipts that have an invoice are refused (InvoiceIssueHandler) after.
 * Needs PostgreSQL on localhost:5432 and a display.
 */
class MultiReceiptInvoiceTest extends ProgramDatabaseTest {

    @Test
    void theInvoiceOfTheCustomersTickedReceiptsIsSavedWithTheirRowsAndLinks() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into PaymentForm (Name, Kind, ChangeAllowed) values ('Karta', 'CARD', false), ('Gotowka', 'CASH', true)");
            s.execute("insert into Contractor (ContractorId, Code, Name, TaxId, TaxStatus) values (1, 'K1', 'Klient 1', '5260250274', 'ZarejestrowanyJakoCzynny'),"
                    + " (2, 'K2', 'Klient 2', '', 'NieZarejestrowany')");
            s.execute("insert into Product (ProductId, Code, Name, SalePrice) values (1, 'P001', 'Mleko', 3.50), (2, 'P002', 'Chleb', 4.20)");
            s.execute("insert into Document (DocId, DocType, Kind, Number, ContractorId, Status) values (901, 1, 'RECEIPT', '1', 1, 1), (902, 1, 'RECEIPT', '2', 2, 1),"
                    + " (903, 1, 'RECEIPT', '3', 1, 1), (904, 1, 'RECEIPT', '4', 1, 1)");
            s.execute("insert into DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, RowValue) values (901, 1, 'P001', 1, 1, 3.50, 3.50),"
                    + " (902, 1, 'P001', 1, 2, 3.50, 7.00), (903, 1, 'P002', 2, 1, 4.20, 4.20), (904, 1, 'P002', 2, 1, 4.20, 4.20)");
            s.execute("insert into DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) values (901, 1, 'Gotowka', 'CASH', 'PLN', 3.50, 3.50),"
                    + " (902, 1, 'Gotowka', 'CASH', 'PLN', 7.00, 7.00), (903, 1, 'Gotowka', 'CASH', 'PLN', 4.20, 4.20), (904, 1, 'Karta', 'CARD', 'PLN', 4.20, 4.20)");
        }
        // Disables the document printer in the configuration before the frame is created.
        AppContext.getConfigStore().setString("DocumentPrinter", "Enabled", "N");
        List<VatInvoicePanel> invoices = new ArrayList<VatInvoicePanel>();
        List<String> asked = new ArrayList<String>();
        List<String> refused = new ArrayList<String>();
        // The overrides record every VatInvoicePanel shown, every question and every error
        // message. Each question is answered NO, and errors are not passed to the frame, so no
        // message box waits for a click.
        MainAppFrame frame = new MainAppFrame("test") {
            @Override
            public void showDialog(ConfigPanel panel, boolean modal) {
                if (panel instanceof VatInvoicePanel) {
                    invoices.add((VatInvoicePanel) panel);
                }
                super.showDialog(panel, modal);
            }

            @Override
            public Answer ask(String title, String message) {
                asked.add(message);
                return Answer.NO;
            }

            @Override
            public void showError(String title, String message) {
                refused.add(message);
            }
        };
        ProductListModel window = logInCashier(frame);
        JButton button = new JButton("Faktura");
        // Queued with invokeLater because the handler opens the first panel, and the test thread
        // must stay free to wait for it.
        SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(
                RcptOperType.RcptOperType_MultiReceiptInvoice.toString(), new String[0],
                new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));

        PanelHost choice = showing(PanelHost.class);
        SwingUtilities.invokeLater(() -> find(choice, ToolbarButton.class, NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_odbiorce")).doClick());
        // The customer list is the second host, told apart from the choice panel.
        PanelHost customers = showing(PanelHost.class, w -> w != choice);
        SwingUtilities.invokeAndWait(() -> {
            // Row 0 is Klient 1, the customer the read-back below expects.
            find(customers, JTable.class).setRowSelectionInterval(0, 0);
            find(customers, JButton.class, Messages2.getBundle().getString("TVEInventory.Akceptuj")).doClick();
        });
        SwingUtilities.invokeLater(() -> {
            find(choice, javax.swing.JComboBox.class).setSelectedItem("Gotowka");
            find(choice, ToolbarButton.class, "Dalej").doClick();
        });
        PanelHost list = showing(PanelHost.class, w -> w != choice && w != customers);
        JTable receipts = find(list, JTable.class, t -> t.getRowCount() > 0);
        SwingUtilities.invokeAndWait(() -> {
            // Only 901 and 903 qualify: 902 belongs to customer 2, and 904 was paid by card.
            assertEquals(2, receipts.getRowCount());
            // Column 0 holds each receipt's tick.
            receipts.setValueAt(Boolean.TRUE, 0, 0);
            receipts.setValueAt(Boolean.TRUE, 1, 0);
        });
        SwingUtilities.invokeLater(() -> find(list, ToolbarButton.class, "Wybierz").doClick());
        // Waits for the invoice panel to hold two rows, P001 from 901 and P002 from 903.
        await(() -> !invoices.isEmpty() && invoices.get(0).document.getItems().count() == 2);
        VatInvoicePanel panel = invoices.get(0);
        // the invoice is paid in the form chosen for its receipts, not in the first one
        await(() -> "Gotowka".equals(panel.paymentCombo.getSelectedItem()));
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Selects the payer by the tax id of Klient 1.
                panel.document.getPayerOrder().selectByNip("5260250274", null, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        SwingUtilities.invokeLater(panel.saveButton::doClick);
        await(panel::isSaved);
        // the list stays open with its ticks: the same receipts again are refused, and no second invoice opens
        SwingUtilities.invokeLater(() -> find(list, ToolbarButton.class, "Wybierz").doClick());
        // One error for each of the two ticked receipts; the first names 901.
        await(() -> refused.size() == 2);
        assertEquals(1, invoices.size());
        assertEquals(String.format(NonFoodMessages.getInstance().getString("TVEInvoiceToReceipt.Do_paragonu_s_zostala_juz_wystawiona_faktura"), 901), refused.get(0));
        SwingUtilities.invokeAndWait(list::dispose);
        frame.dispose();

        DocumentView read = StockEditorsTest.read(panel.document, DocumentKind.INVOICE_VAT);
        assertEquals("Klient 1", read.getSupplier().getName());
        assertEquals("P001 P002", read.getItems().getItem(0).getCode() + " " + read.getItems().getItem(1).getCode());
        // One link for each invoiced receipt.
        assertEquals(2, read.getLinks().length);
        try (Statement s = AppContext.getConnection().createStatement();
             java.sql.ResultSet rs = s.executeQuery("select FormName from DocumentPayment where DocId = " + read.getKey().getId())) {
            // The invoice has at least one payment row, and the first one is in the cash form
            // chosen for its receipts.
            assertEquals(true, rs.next());
            assertEquals("Gotowka", rs.getString(1));
        }
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wystawiona_i_wydrukowana_czy_chcesz_wydrukowac_dokument_wplaty_za_fakture_VAT")), asked);
    }
}
