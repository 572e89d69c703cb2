/*
 * Builds the back office's external-issue and waste editors, works them through their own methods,
 * and runs "Zapis" or "Akceptuj" on their action bar. Contractors, products and stock rows are
 * inserted with plain SQL, and config-store options turn on the checks being tested. A saved
 * document is read back with StockEditorsTest.read. A refused one keeps a null key, and its
 * refusal is counted in the messages the Window subclass keeps. Each editor is hosted in a
 * PanelHost that the test closes at its end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The issuing editors of the back office: a document made in its editor and saved through its
 * action bar is read back from the database, and the editor's refusals. Needs PostgreSQL on
 * localhost:5432 (user and password postgres) and a display (Xvfb).
 */
class IssuingEditorsTest extends ProgramDatabaseTest {

    /** A document window that also keeps the messages that it shows. */
    static class Window extends StockEditorsTest.Window {
        /**
         * Messages in the order they were shown. Tests count them to tell how many refusals
         * happened in one window.
         */
        final List<String> messages = new ArrayList<>();

        @Override
        public void showMessage(String title, String message) {
            // The message is stored instead of being passed on to the parent's showMessage.
            messages.add(message);
        }
    }

    /**
     * Every contractor gets the same tax id; the price level, sales block and tax status are bound
     * as parameters.
     */
    static void addContractor(String code, String name, int priceLevel, boolean salesBlocked, String taxStatus) throws Exception {
        try (PreparedStatement s = AppContext.getConnection().prepareStatement(
                "INSERT INTO Contractor (Code, Name, TaxId, Comment, PriceLevel, SalesBlocked, TaxStatus) VALUES (?, ?, '5260001122', '', ?, ?, ?)")) {
            s.setString(1, code);
            s.setString(2, name);
            s.setInt(3, priceLevel);
            s.setBoolean(4, salesBlocked);
            s.setString(5, taxStatus);
            s.executeUpdate();
        }
    }

    /**
     * Inserts a product named Woda at the given price, then its stock row, found again by code.
     * The price and stock strings are parsed as BigDecimal, so malformed text throws
     * NumberFormatException.
     */
    static void addProduct(String code, String price, String stock) throws Exception {
        try (PreparedStatement s = AppContext.getConnection().prepareStatement(
                "INSERT INTO Product (Code, Name, SalePrice) VALUES (?, 'Woda', ?)")) {
            s.setString(1, code);
            s.setBigDecimal(2, new java.math.BigDecimal(price));
            s.executeUpdate();
        }
        try (PreparedStatement s = AppContext.getConnection().prepareStatement(
                "INSERT INTO Stock (ProductId, Quantity) SELECT ProductId, ? FROM Product WHERE Code = ?")) {
            s.setBigDecimal(1, new java.math.BigDecimal(stock));
            s.setString(2, code);
            s.executeUpdate();
        }
    }

    static ExternalIssueForm externalIssue(DocumentView issue, Window window, ActionBar bar) {
        return new ExternalIssueForm(window, null, null, issue, true, bar, new DocumentState(), new ButtonBar(bar), new String[0],
                false, null);
    }

    @Test
    void anExternalIssueIsSavedForTheChosenRecipientAtItsSalesLevel() throws Exception {
        // Price level 2 in the database shows up below as index 1 in salesLevelCombo, and is read
        // back as 2.
        addContractor("HURT", "Hurtownia", 2, false, "ZarejestrowanyJakoCzynny");
        addProduct("5900001", "2.50", "10");
        DocumentView issue = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalIssueForm form = externalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, form);
        form.showRecipientDialog();
        assertEquals("Hurtownia", form.recipientArea.getText());
        assertEquals(1, form.salesLevelCombo.getSelectedIndex());
        // Three units at the product's sale price of 2.50, which must come back as the row's
        // price.
        form.addItem("5900001", Amounts.of(3));
        // the goods go out on another day than the document is written
        form.issueDateSpinner.setDate(CalendarDates.of(2030, 1, 10, 0, 0));

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(issue, DocumentKind.EXTERNAL_ISSUE);
        assertEquals(0, read.getIssueDate().compareTo(CalendarDates.of(2030, 1, 10, 0, 0)));
        // The document date is today's date, whatever the issue date was set to.
        assertEquals(0, read.getDocumentDate().compareTo(CalendarDates.today()));
        assertEquals("Hurtownia", read.getSupplier().getName());
        assertEquals(Integer.valueOf(2), read.getSalesLevel());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        assertEquals(0, read.getItems().getPrice(0).compareTo(Amounts.of(2.5)));
        host.close();
    }

    @Test
    void anExternalIssueOpenedAgainKeepsItsCommentWhenSaved() throws Exception {
        addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        DocumentView issue = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        // The comment set on the view before the first save must survive the document being opened
        // again and saved a second time.
        issue.setComment("Dostawa do sklepu 2");
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalIssueForm form = externalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, form);
        form.showRecipientDialog();
        bar.perform("Zapis");
        host.close();

        DocumentView read = StockEditorsTest.read(issue, DocumentKind.EXTERNAL_ISSUE);
        // The second editor is built on the view read back from the database, with a new bar
        // because the first host is closed.
        bar = new ActionBar(window);
        host = new PanelHost(null, externalIssue(read, window, bar));
        bar.perform("Zapis");
        assertEquals("Dostawa do sklepu 2", StockEditorsTest.read(read, DocumentKind.EXTERNAL_ISSUE).getComment());
        assertEquals(List.of(), window.errors);
        host.close();
    }

    @Test
    void anExternalIssueIsRefusedForABlockedRecipientAndOneThatIsNoActiveVatPayer() throws Exception {
        addContractor("BLOK", "Zablokowany", 1, true, "ZarejestrowanyJakoCzynny");
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        DocumentView blocked = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        ExternalIssueForm form = externalIssue(blocked, window, bar);
        PanelHost host = new PanelHost(null, form);
        form.showRecipientDialog();
        bar.perform("Zapis");
        // A blocked recipient stops the save: the view gets no key, and one message is shown.
        assertNull(blocked.getKey());
        assertEquals(1, window.messages.size());
        host.close();

        try (java.sql.Statement s = AppContext.getConnection().createStatement()) {
            // Unblocks the contractor but marks it as not registered for VAT.
            s.execute("UPDATE Contractor SET SalesBlocked = false, TaxStatus = 'NieZarejestrowany'");
        }
        // With this option set to Y, that tax status refuses the save as well. The message count
        // grows to 2 because the same window is reused.
        AppContext.getConfigStore().setString("Dokumenty", "CzynnyPodatnikVAT", "Y");
        DocumentView unregistered = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        bar = new ActionBar(window);
        form = externalIssue(unregistered, window, bar);
        host = new PanelHost(null, form);
        form.showRecipientDialog();
        bar.perform("Zapis");
        assertNull(unregistered.getKey());
        assertEquals(2, window.messages.size());
        host.close();
    }

    @Test
    void withTheStockCheckedAnIssuedQuantityIsCutToTheStockAndRefusedWithoutStock() throws Exception {
        addProduct("5900001", "2.50", "7");
        addProduct("5900002", "4.00", "0");
        // Stock checking is on and negative stock is off; together these make addItem limit
        // quantities to what is in stock.
        AppContext.getConfigStore().setBoolean("Dokumenty", "KontrolaStanow", true);
        AppContext.getConfigStore().setBoolean("Dokumenty", "StanyUjemne", false);
        DocumentView issue = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalIssueForm form = externalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, form);

        // 9 are asked for but only 7 are in stock, so the row is cut to 7.
        form.addItem("5900001", Amounts.of(9));
        assertEquals(0, issue.getItems().getQuantity(0).compareTo(Amounts.of(7)));
        // With zero stock, addItem throws ItemQuantityException and adds no row, so the count
        // stays 1.
        assertThrows(ItemQuantityException.class, () -> form.addItem("5900002", Amounts.of(1)));
        assertEquals(1, issue.getItems().count());
        host.close();
    }

    /**
     * The flag passed before acceptMode is its negation, so an editor is built either for editing
     * or for acceptance, never both.
     */
    static WasteDocumentEditor waste(DocumentView loss, boolean acceptMode, Window window, ActionBar bar) {
        return new WasteDocumentEditor(window, null, null, loss, !acceptMode, acceptMode, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
    }

    @Test
    void aWasteDocumentIsSavedWithItsReasonAndAcceptedItsRowsLeaveTheStock() throws Exception {
        addProduct("5900001", "2.50", "10");
        DocumentView loss = new DocumentView(1007, DocumentKind.WASTE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        WasteDocumentEditor editor = waste(loss, false, window, bar);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("5900001", Amounts.of(4));
        // The text stored under the editor's commentKey is saved as the document's comment.
        editor.commentManager.getComments().setText(editor.commentKey, "Przeterminowane");

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(loss, DocumentKind.WASTE);
        assertEquals("Przeterminowane", read.getComment());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        host.close();

        bar = new ActionBar(window);
        editor = waste(read, true, window, bar);
        host = new PanelHost(null, editor);
        // Accepting the saved document sets its status to 1 and takes its 4 units off the 10 in
        // stock, leaving 6 available.
        bar.perform("Akceptuj");
        assertEquals(List.of(), window.errors);
        assertEquals(1, StockEditorsTest.read(read, DocumentKind.WASTE).getStatus());
        assertEquals(0, unnamed.AppContext.getInstance().getStockManager().getAvailable(read.getItems().getItemKey(0)).compareTo(Amounts.of(6)));
        host.close();
    }

    @Test
    void aWasteDocumentIssuedInTheClosedPeriodIsNotAccepted() throws Exception {
        // The closed period ends on 2026-01-31, and the issue date of 2026-01-10 falls inside it.
        // Acceptance is therefore refused: no key is set and one message is shown.
        AppContext.getConfigStore().setString("Dokumenty", "KoniecOkresuZamknietego", "2026-01-31");
        DocumentView loss = new DocumentView(1007, DocumentKind.WASTE);
        loss.setIssueDate(CalendarDates.of(2026, 1, 10, 0, 0));
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        PanelHost host = new PanelHost(null, waste(loss, true, window, bar));
        bar.perform("Akceptuj");
        assertNull(loss.getKey());
        assertEquals(1, window.messages.size());
        host.close();
    }
}
