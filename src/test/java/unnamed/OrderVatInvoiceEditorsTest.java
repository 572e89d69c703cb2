package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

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

    static OrderDeliveryEditor order(DocumentView order, StockEditors3Test.Window window, ActionBar bar, boolean editable) {
        return new OrderDeliveryEditor(window, null, null, order, editable, bar, new DocumentState(), new ButtonBar(bar), new String[0],
                false, null);
    }

    @Test
    void anInternalOrderIsSavedForItsSupplierWithItsRealizationDateAndCommentAndReadBack() throws Exception {
        StockEditors3Test.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        StockEditors3Test.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        StockEditors3Test.Window window = new StockEditors3Test.Window();
        ActionBar bar = new ActionBar(window);
        OrderDeliveryEditor editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.selectSupplier();
        editor.realizationDatePicker.setDate(CalendarDates.of(2030, 5, 17, 0, 0));
        editor.addItem("5900001", Amounts.of(3));
        editor.commentManager.getComments().setText(editor.commentKey, "Na piatek");

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(order, DocumentKind.INTERNAL_ORDER);
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals(0, read.getDeliveryDate().compareTo(CalendarDates.of(2030, 5, 17, 0, 0)));
        assertEquals("Na piatek", read.getComment());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        host.close();
    }

    @Test
    void anOrderIssuedInTheClosedPeriodOrNotConfirmedIsNotSaved() throws Exception {
        AppContext.getConfigStore().setString("Dokumenty", "KoniecOkresuZamknietego", "2026-01-31");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        order.setIssueDate(CalendarDates.of(2026, 1, 10, 0, 0));
        StockEditors3Test.Window window = new StockEditors3Test.Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, order(order, window, bar, true));
        bar.perform("Zapis");
        assertNull(order.getKey());
        assertEquals(1, window.messages.size());
        host.close();

        DocumentView unconfirmed = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        window.answer = Answer.NO;
        bar = new ActionBar(window);
        host = new PanelHost(null, order(unconfirmed, window, bar, true));
        bar.perform("Zapis");
        assertNull(unconfirmed.getKey());
        host.close();
    }

    @Test
    void aRealisedOrderIsLinkedToItsInternalIssueBothWaysAndIsRealisedNoMore() throws Exception {
        StockEditors3Test.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        StockEditors3Test.addProduct("5900001", "2.50", "10");
        DocumentView order = new DocumentView(1003, DocumentKind.INTERNAL_ORDER);
        StockEditors3Test.Window window = new StockEditors3Test.Window();
        ActionBar bar = new ActionBar(window);
        OrderDeliveryEditor editor = order(order, window, bar, true);
        PanelHost host = new PanelHost(null, editor);
        editor.selectSupplier();
        editor.addItem("5900001", Amounts.of(4));
        bar.perform("Zapis");
        assertNotNull(bar.getButton("ExecuteOrder"));

        bar.perform("ExecuteOrder");
        assertEquals(List.of(), window.errors);
        DocumentLink toIssue = editor.getDocument().findLink(22);
        assertNotNull(toIssue);
        DocumentView issue = DocumentLoader.loadDocument(DocumentLoader.readRecord(AppContext.getConnection(), toIssue.getKey().getId()),
                null, null, null, DocumentKind.INTERNAL_ISSUE);
        assertEquals(1009, issue.getTypeCode());
        assertEquals(order.getKey().getId(), issue.findLink(22).getKey().getId());
        assertEquals(0, issue.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        assertEquals("Hurtownia", issue.getSupplier().getName());
        assertNull(bar.getButton("ExecuteOrder"));
        host.close();
    }
}
