/*
 * Checks the document list models against rows put straight into the Document table. Some tests
 * build a DocumentListModel for one type code, load it for a period and sometimes a state filter,
 * and compare the DocNumber column as joined by numbers. Others open the lists through
 * MiniMarketActions' menu entries via listOf and read the cells of the resulting JTable, joined by
 * row. The shared Document rows come from documents, run before each test, and the tests that need
 * a contractor, operator or payment add them before opening the list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's document lists over the documents of the database, as MiniMarketActions builds
 * them: one document type, the period of the list and the state that the list shows. Needs
 * PostgreSQL on localhost:5432.
 */
class DocumentListsTest extends ProgramDatabaseTest {

    /**
     * Eight documents used by the tests: REM 1 to 3 of type 1005 on the 1st, the 5th at 23:30 and
     * the 6th at 08:00; RW 1 of type 1009; and REK 1 to 4 of type 1006 on the 2nd, with the states
     * 0, 2, 6 and 4 that the reclamation filters split.
     */
    @BeforeEach
    void documents() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Document (DocType, Number, Status, DocDate) VALUES"
                    + " (1005, 'REM 1', 0, '2026-03-01 10:00'), (1005, 'REM 2', 0, '2026-03-05 23:30'),"
                    + " (1005, 'REM 3', 0, '2026-03-06 08:00'), (1009, 'RW 1', 0, '2026-03-02 09:00'),"
                    + " (1006, 'REK 1', 0, '2026-03-02 09:00'), (1006, 'REK 2', 2, '2026-03-02 09:00'),"
                    + " (1006, 'REK 3', 6, '2026-03-02 09:00'), (1006, 'REK 4', 4, '2026-03-02 09:00')");
        }
    }

    /**
     * Midnight at the start of the given day of that March, so day(6) falls before REM 3's 08:00
     * on the 6th.
     */
    private static CalendarDate day(int day) {
        return CalendarDates.of(2026, 3, day, 0, 0);
    }

    /**
     * Joins the list's DocNumber cells in row order with commas, giving an empty string for an
     * empty list, so one string compare checks both which rows are there and their order.
     */
    private static String numbers(DocumentListView list) throws DataException2 {
        StringBuilder numbers = new StringBuilder();
        for (int row = 0; row < list.getRowCount(); row++) {
            numbers.append(numbers.length() > 0 ? "," : "").append(list.getString2(row, "DocNumber"));
        }
        return numbers.toString();
    }

    @Test
    void theInventoryListShowsTheDocumentsOfItsTypeInThePeriodWithTheirKeys() throws Exception {
        DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null);
        InventoryDocumentViewer listView = new InventoryDocumentViewer(listModel, null);
        // Before any load the model holds no rows, even though matching documents exist in the
        // table.
        assertEquals(0, listView.getModel().getRowCount());

        // The period from day 1 to day 6 takes REM 2 at 23:30 on the 5th but not REM 3 at 08:00 on
        // the 6th, because the 6th's midnight closes the period.
        listView.getModel().load(day(1), day(6), null, null, null, null, null, null);

        assertEquals("REM 1,REM 2", numbers(listView.getModel()));
        assertEquals(1005, listView.getModel().getInteger(0, "DocumentType").intValue());
        // REM 1 to 3 were inserted by one statement in that order, so the test expects REM 3's key
        // to be REM 1's key plus two.
        int firstId = listView.getModel().getReference(0, "DocId").getId();
        // Loading the same model again replaces its rows with those of the new period, which
        // leaves only REM 3.
        listModel.load(day(6), day(7), null, null, null, null, null, null);
        assertEquals("REM 3", numbers(listModel));
        assertEquals(firstId + 2, listModel.getReference(0, "DocId").getId());
    }

    @Test
    void theReclamationListShowsTheDocumentsOfTheChosenState() throws Exception {
        // Expected lists by filter, from the states given in documents: ALL keeps all four, ACTIVE
        // the states 0 and 2, REJECTED state 6, and both POSITIVELY_COMPLETED and TO_REFUND state
        // 4.
        String[] expected = {"REK 1,REK 2,REK 3,REK 4", "REK 1,REK 2", "REK 3", "REK 4", "REK 4"};
        ReturnStatusFilter[] filters = {ReturnStatusFilter.ALL, ReturnStatusFilter.ACTIVE, ReturnStatusFilter.REJECTED,
            ReturnStatusFilter.POSITIVELY_COMPLETED, ReturnStatusFilter.TO_REFUND};
        for (int i = 0; i < filters.length; i++) {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1006}, null,
                    new DocumentOptions(), filters[i]);
            // The period from the 1st of the month to the 1st of the next covers the reclamations
            // dated the 2nd, so only the filter decides the rows; the filter's name labels a
            // failing assertion.
            listModel.load(day(1), CalendarDates.of(2026, 4, 1, 0, 0), null, null, null, null, null, null);
            assertEquals(expected[i], numbers(listModel), filters[i].name());
        }
    }

    /**
     * The lists of the external deliveries and of the receipts as the back office's menu opens them
     * (DocumentViewFactory's columns, the list table's cells): the delivery's supplier, comment,
     * operator and times, with no shop number and no additional information; the receipt's payment
     * form and currency.
     */
    @Test
    void theListsShowTheDocumentsContractorOperatorAndPayments() throws Exception {
        IssuingEditorsTest.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Operator (Login, Name, Password, RoleLevel) VALUES ('anna', 'Anna Kasjer', 'tajne', 2)");
            // The cross join yields one document as long as Contractor and Operator each hold one
            // row, which ties PZ 1 to both; its DocDate and LastUpdate are today at 09:00 and
            // 10:00.
            s.execute("INSERT INTO Document (DocType, Number, DocDate, Comment, ContractorId, OperatorId, LastUpdate)"
                    + " SELECT 1001, 'PZ 1', CURRENT_DATE + TIME '09:00', 'Rampa 3', ContractorId, OperatorId, CURRENT_DATE + TIME '10:00'"
                    + " FROM Contractor, Operator");
            s.execute("INSERT INTO Document (DocType, Number, DocDate) VALUES (1, 'PAR 1', CURRENT_DATE + TIME '10:00')");
            s.execute("INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value)"
                    + " SELECT DocId, 1, 'Gotówka', 'CASH', 'PLN', 5, 5 FROM Document WHERE Number = 'PAR 1'");
        }
        // The list cells show a date as dd.MM.yyyy followed by two spaces and the time, as the
        // expected row text below is built.
        String today = CalendarDates.today().format("dd.MM.yyyy");

        // The empty cells between the bars are the shop number and the additional information;
        // listOf runs a second time only to produce the failure message.
        assertTrue(row(listOf(MenuAction.ExternalDeliveryList), 0).startsWith("PZ 1|" + today + "  09:00:00| " + today
                + "  10:00:00|Hurtownia||Rampa 3||Anna Kasjer|"), row(listOf(MenuAction.ExternalDeliveryList), 0));
        String receipt = row(listOf(MenuAction.ReceiptList), 0);
        assertTrue(receipt.startsWith("PAR 1|"), receipt);
        assertTrue(receipt.contains("|" + today + "  10:00:00|"), receipt);
        assertTrue(receipt.contains("|Gotówka|PLN|"), receipt);
    }

    /**
     * The VAT invoices' list opens with their own columns, not those that the receipts' list kept:
     * the comment, the recipient and the payer.
     */
    @Test
    void theVatInvoicesListShowsItsOwnColumns() throws Exception {
        IssuingEditorsTest.addContractor("FIRMA", "Firma Sp. z o.o.", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Operator (Login, Name, Password, RoleLevel) VALUES ('anna', 'Anna Kasjer', 'tajne', 2)");
            s.execute("INSERT INTO Document (DocType, Number, DocDate, Comment, ContractorId)"
                    + " SELECT 31, 'FV 1', CURRENT_DATE + TIME '11:00', 'Dostawa', ContractorId FROM Contractor");
        }

        // The receipts' list is opened first so that the VAT invoices' list is opened after
        // another list has already set up its columns.
        listOf(MenuAction.ReceiptList);
        JTable table = listOf(MenuAction.InvoiceVATList);

        List<String> captions = new ArrayList<>();
        for (int column = 0; column < table.getColumnCount(); column++) {
            captions.add(table.getColumnName(column));
        }
        assertTrue(captions.containsAll(List.of("Komentarz", "Odbiorca", "Płatnik")), captions.toString());
        assertEquals("Lista faktur VAT", ((PanelHost) SwingUtilities.getWindowAncestor(table)).getTitle());
        assertEquals("Dostawa", table.getValueAt(0, captions.indexOf("Komentarz")));
        assertEquals("Firma Sp. z o.o.", table.getValueAt(0, captions.indexOf("Odbiorca")));
    }

    /** The table of the list window that the back office's menu entry opens, for an operator logged in. */
    private JTable listOf(MenuAction entry) throws Exception {
        MainAppFrame frame = new MainAppFrame("test");
        logIn(frame);
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(entry.toString().toLowerCase());
        // Both frames are disposed before the table is read; the panel the entry showed stays in
        // window.shown and is hosted anew in a PanelHost to reach its JTable.
        window.dispose();
        frame.dispose();
        return find(new PanelHost(null, window.shown.get(0)).getContentPane(), JTable.class);
    }

    /**
     * Appends every cell followed by a bar, so a row with cells a and b reads "a|b|"; a null cell
     * appears as the text null.
     */
    private static String row(JTable table, int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < table.getColumnCount(); column++) {
            text.append(table.getValueAt(row, column)).append('|');
        }
        return text.toString();
    }

    @Test
    void aListThatCannotBeReadKeepsItsRowsAndSaysSo() throws Exception {
        DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1009}, null, null);
        // Null bounds load RW 1 with no limit on the period.
        listModel.load(null, null, null, null, null, null, null, null);
        assertEquals("RW 1", numbers(listModel));
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Renaming the Status column makes the list's next query fail.
            s.execute("ALTER TABLE Document RENAME COLUMN Status TO State");
        }

        // The failing load must throw DocumentListException and, as the next assertion checks,
        // leave the rows of the last good load in place.
        assertThrows(DocumentListException.class, () -> listModel.load(null, null, null, null, null, null, null, null));
        assertEquals("RW 1", numbers(listModel));
    }
}
