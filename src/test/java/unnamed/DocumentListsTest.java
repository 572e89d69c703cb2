package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's document lists over the documents of the database, as MiniMarketActions builds
 * them: one document type, the period of the list and the state that the list shows. Needs
 * PostgreSQL on localhost:5432.
 */
class DocumentListsTest extends ProgramDatabaseTest {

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

    private static CalendarDate day(int day) {
        return CalendarDates.of(2026, 3, day, 0, 0);
    }

    private static String numbers(DocumentListView list) throws DataException2 {
        StringBuilder numbers = new StringBuilder();
        for (int row = 0; row < list.getRowCount(); row++) {
            numbers.append(numbers.length() > 0 ? "," : "").append(list.getString2(row, "DocNumber"));
        }
        return numbers.toString();
    }

    @Test
    void theInventoryListShowsTheDocumentsOfItsTypeInThePeriodWithTheirKeys() throws Exception {
        DocumentListModel listModel = new DocumentListModel((DataProvider) AppContext.av(), new int[]{1005}, null, null);
        InventoryDocumentViewer listView = new InventoryDocumentViewer(listModel, null);
        assertEquals(0, listView.getModel().getRowCount());

        listView.getModel().load(day(1), day(6), null, null, null, null, null, null);

        assertEquals("REM 1,REM 2", numbers(listView.getModel()));
        assertEquals(1005, listView.getModel().getInteger(0, "DocumentType").intValue());
        int firstId = listView.getModel().getReference(0, "DocId").getId();
        listModel.load(day(6), day(7), null, null, null, null, null, null);
        assertEquals("REM 3", numbers(listModel));
        assertEquals(firstId + 2, listModel.getReference(0, "DocId").getId());
    }

    @Test
    void theReclamationListShowsTheDocumentsOfTheChosenState() throws Exception {
        String[] expected = {"REK 1,REK 2,REK 3,REK 4", "REK 1,REK 2", "REK 3", "REK 4", "REK 4"};
        ReturnStatusFilter[] filters = {ReturnStatusFilter.ALL, ReturnStatusFilter.ACTIVE, ReturnStatusFilter.REJECTED,
            ReturnStatusFilter.POSITIVELY_COMPLETED, ReturnStatusFilter.TO_REFUND};
        for (int i = 0; i < filters.length; i++) {
            DocumentListModel listModel = new DocumentListModel((DataProvider) AppContext.av(), new int[]{1006}, null,
                    new DocumentOptions(), filters[i]);
            listModel.load(day(1), CalendarDates.of(2026, 4, 1, 0, 0), null, null, null, null, null, null);
            assertEquals(expected[i], numbers(listModel), filters[i].name());
        }
    }

    /**
     * The columns of the external deliveries' and the receipts' lists (DocumentViewFactory's
     * layouts) over their documents: the supplier, comment, operator and times of the delivery, the
     * system number and the payment forms of the receipt.
     */
    @Test
    void theColumnsOfTheListsShowTheDocumentsContractorOperatorAndPayments() throws Exception {
        StockEditors3Test.addContractor("HURT", "Hurtownia", 1, false, "ZarejestrowanyJakoCzynny");
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Operator (Login, Name, Password) VALUES ('anna', 'Anna Kasjer', 'tajne')");
            s.execute("INSERT INTO Document (DocType, Number, DocDate, Comment, ContractorId, OperatorId, LastUpdate)"
                    + " SELECT 1001, 'PZ 1', '2026-03-02 09:00', 'Rampa 3', ContractorId, OperatorId, '2026-03-03 10:00' FROM Contractor, Operator");
            s.execute("INSERT INTO Document (DocType, Number, DocDate) VALUES (1, 'PAR 1', '2026-03-02 10:00')");
            s.execute("INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value)"
                    + " SELECT DocId, 1, 'Karta', 'CARD', 'PLN', 5, 5 FROM Document WHERE Number = 'PAR 1'");
        }
        DocumentListModel list = new DocumentListModel((DataProvider) AppContext.av(), new int[]{1001, 1}, null, null);
        list.load(day(1), day(6), null, null, null, null, null, null);

        for (int row = 0; row < 2; row++) {
            for (String column : DocumentViewFactory.getDocumentColumns(row == 0 ? 1001 : 1, false)) {
                String field = column.split("/")[0];
                field = field.equals("Additional") ? "UpdatedByPcm" : field.endsWith("Names") ? "PaymentForm" : field;
                assertNotNull(list.getObject(row, field), field);
            }
        }
        assertEquals("PZ 1|Hurtownia|5260001122|Rampa 3|Anna Kasjer", String.join("|", list.getString2(0, "DocNumber"),
                list.getString2(0, "CustomerName"), list.getString2(0, "CustomerNip"), list.getString2(0, "Comment"), list.getString2(0, "OperatorName")));
        assertEquals(CalendarDates.of(2026, 3, 3, 10, 0).toDate(), list.getDate(0, "LastUpdate"));
        assertEquals(list.getReference(1, "DocId").getId(), list.getInteger(1, "SystemNumber").intValue());
        DataRecord payment = (DataRecord) list.getFieldType(1, "PaymentForm").get(0);
        assertEquals("Karta PLN 5", payment.getString("paymentformname") + " " + payment.getString("currencyname") + " "
                + Amounts.valueOf(payment.getValue("value")).format("0"));
    }

    @Test
    void aListThatCannotBeReadKeepsItsRowsAndSaysSo() throws Exception {
        DocumentListModel listModel = new DocumentListModel((DataProvider) AppContext.av(), new int[]{1009}, null, null);
        listModel.load(null, null, null, null, null, null, null, null);
        assertEquals("RW 1", numbers(listModel));
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("ALTER TABLE Document RENAME COLUMN Status TO State");
        }

        assertThrows(DocumentListException.class, () -> listModel.load(null, null, null, null, null, null, null, null));
        assertEquals("RW 1", numbers(listModel));
    }
}
