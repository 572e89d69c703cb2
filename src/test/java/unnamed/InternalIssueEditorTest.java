/*
 * Builds the back office's internal-issue editors, fills them through their own methods and
 * fields, and saves them with the "Zapis" action of their action bar. Each saved document is read
 * back with StockEditorsTest.read. Contractors are first inserted with plain SQL so the recipient
 * list has rows to offer, and the config store is changed within a test to switch recipient
 * auto-select and the order stage. Each editor is shown in a PanelHost, which the test closes at
 * its end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The other stock-document editors of the back office: a document made in its editor and saved
 * through its action bar is read back from the database. Needs PostgreSQL on localhost:5432 (user
 * and password postgres) and a display (Xvfb).
 */
class InternalIssueEditorTest extends ProgramDatabaseTest {

    /**
     * Inserts one contractor with an empty comment, binding code, name and tax id as parameters;
     * its other columns keep their table defaults. The statement is closed by try-with-resources.
     */
    static void addContractor(String code, String name, String taxId) throws Exception {
        try (PreparedStatement s = AppContext.getConnection().prepareStatement(
                "INSERT INTO Contractor (Code, Name, TaxId, Comment) VALUES (?, ?, ?, '')")) {
            s.setString(1, code);
            s.setString(2, name);
            s.setString(3, taxId);
            s.executeUpdate();
        }
    }

    /**
     * The editor and its ButtonBar share the same ActionBar, so bar.perform runs the editor's own
     * actions; the remaining arguments are nulls, flags and an empty array.
     */
    static InternalIssueEditor internalIssue(DocumentView issue, StockEditorsTest.Window window, ActionBar bar) {
        return new InternalIssueEditor(window, null, null, issue, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null, null);
    }

    @Test
    void anInternalIssueIsSavedWithTheChosenRecipientAndItsReleaseDate() throws Exception {
        addContractor("KUCH", "Kuchnia", "5260003344");
        addContractor("MAG", "Magazyn", "5260001122");
        DocumentView issue = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        // One row for the document's item, with quantity 4, which the save must keep.
        issue.getItems().createRow(1009).setQuantity(Amounts.of(4));
        StockEditorsTest.Window window = new StockEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        InternalIssueEditor editor = internalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, editor);
        // Of the two contractors, the recipient list chooses Kuchnia, and its name then fills
        // noteArea.
        editor.showSupplierList();
        assertEquals("Kuchnia", editor.noteArea.getText());
        CalendarDate released = CalendarDates.of(2026, 4, 2, 0, 0);
        // Release date 2026-04-02 at midnight; after reading back it is compared through toDate.
        editor.releaseDate.setDate(released);

        bar.perform("Zapis");
        // The list of errors is passed as the failure message, so a failed save shows what the
        // window reported.
        assertEquals(0, window.errors.size(), window.errors.toString());
        DocumentView read = StockEditorsTest.read(issue, DocumentKind.INTERNAL_ISSUE);
        assertEquals("Kuchnia", read.getSupplier().getName());
        assertEquals(released.toDate(), read.getDeliveryDate().toDate());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(4)));
        host.close();
    }

    @Test
    void aRecipientSuppliedOnOrdersIsChosenWhileOrdersHaveNoStage() throws Exception {
        addContractor("KUCH", "Kuchnia", "5260003344");
        try (java.sql.Statement st = AppContext.getConnection().createStatement()) {
            // Marks every contractor, here only KUCH, as an order recipient.
            st.execute("UPDATE Contractor SET OrderRecipient = true");
        }
        StockEditorsTest.Window window = new StockEditorsTest.Window();
        InternalIssueEditor editor = internalIssue(new DocumentView(1009, DocumentKind.INTERNAL_ISSUE), window, new ActionBar(window));
        PanelHost host = new PanelHost(null, editor);
        editor.showSupplierList();
        assertEquals("Kuchnia", editor.noteArea.getText());
        host.close();
    }

    @Test
    void anInternalIssueOpenedWithAutoSelectTakesTheOnlyRecipient() throws Exception {
        addContractor("KUCH", "Kuchnia", "5260003344");
        // The option value set here makes a newly opened editor choose a recipient by itself, but
        // only when exactly one contractor exists, as the two halves of this test show.
        AppContext.getConfigStore().setString("Dokumenty", "ListaOdbiorcow", "0,0,0,0,0,1");
        StockEditorsTest.Window window = new StockEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        DocumentView issue = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        PanelHost host = new PanelHost(null, internalIssue(issue, window, bar));
        assertEquals("Kuchnia", issue.getSupplier().getName());
        host.close();

        // With a second contractor there are two to choose from, so the next editor leaves the
        // supplier name empty.
        addContractor("MAG", "Magazyn", "5260001122");
        DocumentView second = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        // Each editor gets a fresh ActionBar, because the previous host has been closed.
        host = new PanelHost(null, internalIssue(second, window, bar = new ActionBar(window)));
        assertTrue(second.getSupplier().getName().isEmpty());
        host.close();
    }

    @Test
    void theStageOfAnIssueForAnOrderIsSavedOnlyWhenOrdersHaveOne() throws Exception {
        StockEditorsTest.Window window = new StockEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        DocumentView plain = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        plain.setOrderMode(true);
        PanelHost host = new PanelHost(null, internalIssue(plain, window, bar));
        bar.perform("Zapis");
        host.close();
        // In order mode without the EtapWydania option, attribute 52 is not saved at all.
        assertNull(StockEditorsTest.read(plain, DocumentKind.INTERNAL_ISSUE).getAttribute(52));

        // Once EtapWydania is set, attribute 52 is saved, and it reads back as "0" rather than the
        // configured "2".
        AppContext.getConfigStore().setString("Zamowienia", "EtapWydania", "2");
        DocumentView staged = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        staged.setOrderMode(true);
        bar = new ActionBar(window);
        host = new PanelHost(null, internalIssue(staged, window, bar));
        bar.perform("Zapis");
        host.close();
        assertEquals("0", StockEditorsTest.read(staged, DocumentKind.INTERNAL_ISSUE).getAttribute(52));
        assertEquals(0, window.errors.size(), window.errors.toString());
    }
}
