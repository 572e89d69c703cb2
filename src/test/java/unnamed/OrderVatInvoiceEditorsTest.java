/*
 * Drives the internal order editor and the VAT invoice editor end to end against the test
 * database. Each test seeds contractors and products through the IssuingEditorsTest helpers, or
 * raw rows through SQL. It then builds an editor around a fresh DocumentView or InvoiceDocument,
 * with an ActionBar tied to a recording Window, hosts the editor in a PanelHost and performs named
 * bar actions such as Zapis. Results are checked on the in-memory document, on the record read
 * back through StockEditorsTest.read or DocumentLoader, or on the errors and messages the Window
 * recorded. A key that stays null after Zapis shows that the save was refused.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The internal order's editor and the VAT invoice's editor of the back office: a document made in
 * its editor and saved through its action bar is read back from the database, and the rules that
 * the editors keep. Needs PostgreSQL on localhost:5432 (user and password postgres) and a display
 * (Xvfb).
 */
class OrderVatInvoiceEditorsTest extends ProgramDatabaseTest {

    /**
     * Builds an order editor with an empty extra-argument array and a ButtonBar that wraps the
     * same ActionBar, so key strokes and bar actions reach one set of actions. Every order test
     * here passes true for editable.
     */
    static OrderDeliveryEditor order(DocumentView order, IssuingEditorsTest.Window window, ActionBar bar, boolean editable) {
        return new OrderDeliveryEditor(window, null, null, order, editable, bar, new DocumentState(), new ButtonBar(bar), new String[0],
                false, null);
    }

    @Test
    void anInternalOrderIsSavedForItsSupplierWithItsRealizationDateAndCommentAndReadBack() throws Exception {
        // Seeds a single contractor, HURT, named Hurtownia. The supplier that selectSupplier picks
        // is later checked by this name.
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        OrderDeliveryEditor editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.selectSupplier();
        // The realization date is set at midnight, so the delivery date read back can be compared
        // exactly, with compareTo giving 0.
        editor.realizationDatePicker.setDate(CalendarDates.of(2030, 5, 17, 0, 0));
        editor.addItem("5900001", Amounts.of(3));
        // The comment is written through the comment manager under the editor's own commentKey,
        // and the saved document's getComment must return this text.
        editor.commentManager.getComments().setText(editor.commentKey, "Na piatek");

        // Zapis is the save action. An empty errors list afterwards means the window recorded no
        // error while saving.
        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(order, DocumentKind.INTERNAL_ORDER);
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals(0, read.getDeliveryDate().compareTo(CalendarDates.of(2030, 5, 17, 0, 0)));
        assertEquals("Na piatek", read.getComment());
        // Quantities are compared with compareTo returning 0 rather than with equals, so only the
        // numeric value of the saved amount counts.
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        host.close();
    }

    @Test
    void anOrderIssuedInTheClosedPeriodOrNotConfirmedIsNotSaved() throws Exception {
        // Sets the end of the closed period after the issue date given to the order below. The
        // issue date therefore falls inside the closed period, and the save must leave no key and
        // exactly one message.
        AppContext.getConfigStore().setString("Dokumenty", "KoniecOkresuZamknietego", "2026-01-31");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        order.setIssueDate(CalendarDates.of(2026, 1, 10, 0, 0));
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, order(order, window, bar, true));
        bar.perform("Zapis");
        assertNull(order.getKey());
        assertEquals(1, window.messages.size());
        host.close();

        // Second case: a fresh order, with the window primed to answer NO to the editor's
        // question. Declining it leaves the order unsaved.
        DocumentView unconfirmed = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        window.answer = Answer.NO;
        // A new ActionBar is built for the second editor instead of reusing the one whose host was
        // just closed.
        bar = new ActionBar(window);
        host = new PanelHost(null, order(unconfirmed, window, bar, true));
        bar.perform("Zapis");
        assertNull(unconfirmed.getKey());
        host.close();
    }

    @Test
    void aRealisedOrderIsLinkedToItsInternalIssueBothWaysAndIsRealisedNoMore() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        OrderDeliveryEditor editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.selectSupplier();
        editor.addItem("5900001", Amounts.of(4));
        bar.perform("Zapis");
        // ExecuteOrder is enabled once the order has been saved. Realising is attempted here only
        // on a saved order.
        assertTrue(bar.getButton("ExecuteOrder").isEnabled());

        // Realising creates an internal issue and records a link on the order, which findLink(22)
        // finds. The issue is then loaded from the database by the linked key as INTERNAL_ISSUE.
        bar.perform("ExecuteOrder");
        assertEquals(List.of(), window.errors);
        DocumentLink toIssue = editor.getDocument().findLink(22);
        assertNotNull(toIssue);
        DocumentView issue = DocumentLoader.loadDocument(DocumentLoader.readRecord(AppContext.getConnection(), toIssue.getKey().getId()),
                null, null, null, DocumentKind.INTERNAL_ISSUE);
        // The created issue has type code 1009. Its own link under the same number points back to
        // the order's key, so the link runs both ways.
        assertEquals(1009, issue.getTypeCode());
        assertEquals(order.getKey().getId(), issue.findLink(22).getKey().getId());
        assertEquals(0, issue.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        assertEquals("Hurtownia", issue.getSupplier().getName());
        // After realising, the bar has no ExecuteOrder button at all, so the order cannot be
        // realised a second time.
        assertNull(bar.getButton("ExecuteOrder"));
        host.close();
    }

    @Test
    void aGeneratedOrderTakesWhatTheReceiptsSoldSinceTheLastOrder() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        try (java.sql.Statement s = AppContext.getConnection().createStatement()) {
            // Places an earlier internal order (902) between two receipts: 901 was issued before
            // it and 903 after it. Only sales newer than the last order should be counted.
            s.execute("INSERT INTO Document (DocId, DocType, Kind, DocDate) VALUES (901, 1, 'RECEIPT', now() - interval '2 days'),"
                    + " (902, 1003, 'INTERNAL_ORDER', now() - interval '1 day'), (903, 1, 'RECEIPT', now())");
            // Receipt 901 sells 7 of the product and receipt 903 sells 2 and 3 in two rows. Only
            // 903 counts, so the generated quantity is 2 + 3 = 5, not 12.
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ItemCode, Quantity) VALUES (901, 1, '5900001', 7), (903, 1, '5900001', 2),"
                    + " (903, 2, '5900001', 3)");
        }
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, order(order, window, bar, true));
        // GenerateOrder fills the order's items from those sales. The two rows of the same code
        // end up as a single item row, as the count of 1 shows.
        bar.perform("GenerateOrder");
        assertEquals(List.of(), window.errors);
        assertEquals(1, order.getItems().count());
        assertEquals("5900001", order.getItems().getRow(0).getCode());
        assertEquals(0, order.getItems().getQuantity(0).compareTo(Amounts.of(5)));
        host.close();
    }

    /** The payment forms that an invoice may be paid with: a money transfer first, then cash. */
    static PaymentList payments() {
        // A PLN payment list whose forms are each added as a Sale with a zero amount.
        PaymentList payments = new PaymentList("PLN", Amounts.of(1), true);
        payments.add(new Sale(new PaymentForm(2, "Przelew", PaymentKind.MONEY_TRANSFER, false, ""), Amounts.ZERO));
        payments.add(new Sale(new PaymentForm(1, "Gotówka", PaymentKind.CASH, true, ""), Amounts.ZERO));
        return payments;
    }

    /**
     * Builds an editable VAT invoice editor whose ButtonBar shares the given ActionBar and which
     * offers the payments() list.
     */
    static InvoiceVatEditor invoice(InvoiceDocument invoice, IssuingEditorsTest.Window window, ActionBar bar) {
        return new InvoiceVatEditor(window, null, null, invoice, true, bar, new DocumentState(), new ButtonBar(bar), new String[0], false,
                null, payments());
    }

    @Test
    void aVatInvoiceIsSavedForTheChosenRecipientWhoPaysItAndReadBack() throws Exception {
        // The contractor is seeded with 2 in the argument that later shows as sales level index 1
        // in the combo and is saved as sales level 2.
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 2, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        InvoiceDocument document = new InvoiceDocument(31, DocumentKind.INVOICE_VAT, null);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        InvoiceVatEditor editor = invoice(document, window, bar);
        PanelHost host = new PanelHost(null, editor);
        // Choosing the customer fills both the recipient and the payer fields with the seeded
        // contractor, and sets the sales level combo from it.
        editor.changeCustomerData();
        assertEquals("Hurtownia", editor.recipientField.getText());
        assertEquals("Hurtownia", editor.payerField.getText());
        assertEquals(1, editor.salesLevelCombo.getSelectedIndex());
        editor.addItem("5900001", Amounts.of(2));

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        // Both lists are checked because the editors' refusals reach the window through either
        // one, as the later tests show.
        assertEquals(List.of(), window.messages);
        DocumentView read = StockEditorsTest.read(document, DocumentKind.INVOICE_VAT);
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals(Integer.valueOf(2), read.getSalesLevel());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(2)));
        // its payer is saved with it: the reopened invoice and the invoices' list name him
        assertEquals("Hurtownia", DocumentLoader.readRecord(AppContext.getConnection(), document.getKey().getId()).getString("TaxPayerName"));
        // The list model is built for type code 31 only, the code this invoice was created with,
        // and the saved invoice is expected as its row 0.
        DocumentListModel list = new DocumentListModel(AppContext.getDatabase(), new int[] {31}, null, null);
        list.load(null, null, null, null, null, null, null, null);
        assertEquals("Hurtownia", list.getString2(0, "TaxPayerName"));
        host.close();
    }

    /** The editor's keys that hold Ctrl answer only with it: Ctrl+R chooses the recipient, a plain "r" is no key. */
    @Test
    void ctrlRChoosesTheVatInvoicesRecipientWhileAPlainRIsNoKey() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 2, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        ButtonBar keys = new ButtonBar(bar);
        InvoiceVatEditor editor = new InvoiceVatEditor(window, null, null, new InvoiceDocument(31, DocumentKind.INVOICE_VAT, null), true, bar,
                new DocumentState(), keys, new String[0], false, null, payments());
        PanelHost host = new PanelHost(null, editor);
        // A plain r pressed without modifiers is not consumed by the ButtonBar, and the recipient
        // field stays empty.
        assertFalse(keys.dispatchKeyEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_R, 'r')));
        assertEquals("", editor.recipientField.getText());
        // The same key, with CTRL_DOWN_MASK and an undefined char, is consumed and runs the
        // recipient choice, which fills the field with the seeded contractor.
        assertTrue(keys.dispatchKeyEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R,
                KeyEvent.CHAR_UNDEFINED)));
        assertEquals("Hurtownia", editor.recipientField.getText());
        host.close();
    }

    @Test
    void withoutTheLicenceAVatInvoiceIsRefusedOnceTheDemoHoldsFiftyDocuments() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        // The demo limit is 50 documents. The fifty bare rows of type 1001 inserted below reach
        // it, so the next save is refused.
        assertEquals(50, AppContext.getDemoDocumentLimit());
        try (java.sql.Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Document (DocType) SELECT 1001 FROM generate_series(1, 50)");
        }
        InvoiceDocument document = new InvoiceDocument(31, DocumentKind.INVOICE_VAT, null);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        InvoiceVatEditor editor = invoice(document, window, bar);
        PanelHost host = new PanelHost(null, editor);
        editor.changeCustomerData();
        bar.perform("Zapis");
        // The refused invoice keeps a null key, and the only thing recorded is the demo-limit
        // message.
        assertNull(document.getKey());
        assertEquals(List.of("Przekroczony limit ilości zapisanych dokumentów dla wersji DEMO."), window.messages);
        host.close();
    }

    @Test
    void aVatInvoiceIsNotSavedWithoutAPayerOrForAPayerWhoIsNoActiveVatPayer() throws Exception {
        // BIURO is seeded with the status NieZarejestrowany, which the second case refuses once
        // the active-VAT-payer option is on.
        IssuingEditorsTest.addContractor("BIURO", "Biuro", 1, false, "NieZarejestrowany");
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        // First case: an invoice with no payer chosen at all. The save is refused, with one error
        // recorded.
        InvoiceDocument nobody = new InvoiceDocument(31, DocumentKind.INVOICE_VAT, null);
        PanelHost host = new PanelHost(null, invoice(nobody, window, bar));
        bar.perform("Zapis");
        assertNull(nobody.getKey());
        assertEquals(1, window.errors.size());
        host.close();

        // Turns on the CzynnyPodatnikVAT option. With it set, the save rejects BIURO as a payer
        // with the message asserted below, and the invoice gets no key.
        AppContext.getConfigStore().setString("Dokumenty", "CzynnyPodatnikVAT", "Y");
        InvoiceDocument unregistered = new InvoiceDocument(31, DocumentKind.INVOICE_VAT, null);
        bar = new ActionBar(window);
        InvoiceVatEditor editor = invoice(unregistered, window, bar);
        host = new PanelHost(null, editor);
        editor.changeCustomerData();
        bar.perform("Zapis");
        assertNull(unregistered.getKey());
        assertEquals(List.of("Wybrany płatnik nie jest czynnym podatnikiem VAT."), window.messages);
        host.close();
    }
}
