/*
 * Creates a fresh PostgreSQL database for each test and fills it with a few receipts, receipt
 * lines and cashier clearings. ReceiptQuery and CashierClearingQuery then run, filtered by report
 * nodes built here, and the ids read back are compared as one comma-joined string. The context
 * hands each query a Row over a new connection to the database that tables() named, and drop()
 * removes that database afterwards. Two tests go around the filters: one maps a hand-written
 * SELECT through ReceiptMapper, and one drops a table to make the query fail.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.CalendarDates;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.DateFilter;
import unnamed.DateRangeMode;
import unnamed.FilterMode;
import unnamed.FilterOption;
import unnamed.FilterType;
import unnamed.NodeStatus;
import unnamed.QueryUtils;
import unnamed.ReportNode;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * The record lists' queries of the POS Premium database (receipts, cashier clearings), filtered
 * by the dates and values of their report nodes. Needs PostgreSQL on localhost:5432.
 */
class DocumentListsQueriesTest {

    static final String SERVER = "jdbc:postgresql://localhost:5432/";
    String database;
    /**
     * The lambda reads the database field only when a row is asked for, so it reaches the database
     * that tables() has just created. A failed connection is rethrown as ServiceException with the
     * driver's message.
     */
    DatabaseContext context = () -> {
        try {
            return new Row(DriverManager.getConnection(SERVER + database, "postgres", "postgres"));
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    };

    static void sql(String db, String command) throws Exception {
        // Each command gets its own connection and statement, both closed right after; the fixture
        // sends several semicolon-separated statements in one execute.
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres"); Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void tables() throws Exception {
        // The nanoTime suffix gives each test its own database, so one left behind by a failed
        // drop does not clash with the next create.
        database = "pcpos_premium_test_" + System.nanoTime();
        sql("postgres", "create database " + database);
        // Receipts 1, 2 and 5 are type 1 on POS 1, dated the 2nd, the 4th at 23:50 and the 5th at
        // 00:10. Receipt 3 is type 8 and receipt 4 is on POS 2 with card K2. Receipt 2 has one
        // cancelled line and one plain line, receipt 1 has one plain line and receipt 5 has none.
        // Clearings 1 to 3 fall on 2 March at 10, 11 and 12 o'clock, and clearing 4 in February.
        sql(database, "CREATE TABLE Receipt (ReceiptId integer, PosId integer, Operatorid integer, Type integer, ExtType integer,"
                + " IsActive integer, OperationDate timestamp, LastUpdate timestamp, CustomerId integer, CustomerCard varchar(20));"
                + "CREATE TABLE ReceiptItem (PosId integer, ReceiptId integer, IsStorno integer);"
                + "CREATE TABLE CashierClearing (ccid integer, shiftid integer, cashierid integer, Type integer, IsActive integer,"
                + " OperationTime timestamp, LastUpdate timestamp);"
                + "INSERT INTO Receipt VALUES (1, 1, 5, 1, null, 1, '2026-03-02 10:00', now(), 7, 'K1'),"
                + " (2, 1, 5, 1, null, 1, '2026-03-04 23:50', now(), null, null), (3, 1, 6, 8, 1, 1, '2026-03-03 12:00', now(), null, null),"
                + " (4, 2, 5, 1, null, 1, '2026-03-03 12:00', now(), 7, 'K2'), (5, 1, 5, 1, null, 1, '2026-03-05 00:10', now(), null, null);"
                + "INSERT INTO ReceiptItem VALUES (1, 1, 0), (1, 2, 1), (1, 2, 0);"
                + "INSERT INTO CashierClearing VALUES (1, 10, 5, 1, 1, '2026-03-02 10:00', now()), (2, 10, 6, 2, 1, '2026-03-02 11:00', now()),"
                + " (3, 11, 7, 3, 1, '2026-03-02 12:00', now()), (4, 11, 5, 2, 1, '2026-02-27 12:00', now())");
    }

    @AfterEach
    void drop() throws Exception {
        // with (force) ends any sessions still open on the database, which would otherwise make
        // the drop fail.
        sql("postgres", "drop database " + database + " with (force)");
    }

    static ReportNode node(String code, DateFilter date, NodeStatus status) {
        // A date makes the node a DATE_PERIOD filter and no date makes it a SELECTION. Its setters
        // do nothing, so a query cannot change the node.
        return new ReportNode() {
            public ReportNode getParent() { return null; }
            public FilterType getType() { return date != null ? FilterType.DATE_PERIOD : FilterType.SELECTION; }
            public DateFilter getDate() { return date; }
            public String getCode() { return code; }
            public NodeStatus getStatus() { return status; }
            public String getName() { return code; }
            public void setDate(DateFilter filter) { }
            public void setStatus(NodeStatus status) { }
            public int compareTo(ReportNode other) { return code.compareTo(other.getCode()); }
        };
    }

    static NodeStatus status(FilterMode mode, String... codes) {
        NodeStatus status = new NodeStatus(mode);
        for (String code : codes) {
            status.mark(code, FilterOption.NONE);
        }
        return status;
    }

    static ReportNode march(int from, int to) {
        // Runs from 15:00 on day from to 08:00 on day to. The expectations below still take
        // receipts at 10:00 on the first day and 23:50 on the last, so whole days are compared.
        return node("Creation", new DateFilter(DateRangeMode.BEGIN_AND_END, CalendarDates.of(2026, 3, from, 15, 0),
                CalendarDates.of(2026, 3, to, 8, 0), 0), null);
    }

    static String read(ResultCursor cursor, String key, String extra) throws Exception {
        StringBuilder read = new StringBuilder();
        while (cursor.moveNext()) {
            // Values are joined in the cursor's order; with extra set, each value is followed by
            // ":" and that column's value.
            read.append(read.length() > 0 ? "," : "").append(cursor.current().getObject(key));
            if (extra != null) {
                read.append(":").append(cursor.current().getObject(extra));
            }
        }
        return read.toString();
    }

    @Test
    void receiptsOfThePeriodAndPosAreReadWithTheRefundsMeaning() throws Exception {
        ReceiptQuery query = new ReceiptQuery(new PremiumConnectionSource(context));
        query.setExtraColumns(Arrays.asList("CustomerId", "RefundInterpretation"));
        // Receipt 4 drops out because it is on POS 2, and receipt 5 because it falls at 00:10 on
        // the 5th. That leaves 1, 2 and 3, and only the type 8 receipt 3 carries a refund meaning.
        query.applyFilters(new ReportNode[] {march(2, 4), node("PosId", null, status(FilterMode.ALMOST_NONE, "1")),
            node("OperatorId", null, status(FilterMode.ALL))});

        assertEquals("1:,2:,3:Potwierdzenie zwrotów na kasach", read(query.query(null), "ReceiptId", "RefundInterpretation"));

        query.setCustomerCards("K2");
        // With the whole month and card K2, only receipt 4 is read, even though it is on POS 2, so
        // the POS filter from the earlier applyFilters no longer holds.
        query.applyFilters(new ReportNode[] {march(1, 31)});
        assertEquals("4", read(query.query(null), "ReceiptId", null));
    }

    @Test
    void salesReceiptsAreChosenByACancelledLineInside() throws Exception {
        // Each option is marked on type 1 with POS 2 excluded, which leaves receipts 1, 2 and 5.
        // NONE keeps all three, and RECEIPT_INSIDE_STORNO keeps only receipt 2, the one with a
        // cancelled line. Every other option keeps 1 and 5, although receipt 5 has no lines at
        // all.
        for (FilterOption option : FilterOption.values()) {
            NodeStatus sales = new NodeStatus(FilterMode.ALMOST_NONE);
            sales.mark("1", option);
            ReceiptQuery query = new ReceiptQuery(new PremiumConnectionSource(context));
            query.applyFilters(new ReportNode[] {march(1, 31), node("PosId", null, status(FilterMode.ALMOST_ALL, "2")),
                node("Type", null, sales)});
            String expected = option == FilterOption.NONE ? "1,2,5" : option == FilterOption.RECEIPT_INSIDE_STORNO ? "2" : "1,5";
            assertEquals(expected, read(query.query(null), "ReceiptId", null), option.name());
        }
    }

    @Test
    void clearingsKeepThePresetTypesBesideTheChosenOnesAndLeaveOutTheExcludedCashiers() throws Exception {
        CashierClearingQuery query = new CashierClearingQuery(context);
        query.setPresetTypeIds(3);
        // Clearing 1 stays, being type 1 at 10:00 on the start day even though that is before
        // 11:30. Clearing 3 stays as the preset type. Clearing 2 is type 2 and clearing 4 is in
        // February.
        query.applyFilters(new ReportNode[] {node("Creation", new DateFilter(DateRangeMode.START_DAY, CalendarDates.of(2026, 3, 2, 11, 30), null, 0), null),
            node("Type", null, status(FilterMode.ALMOST_NONE, "1")), node("CashierId", null, status(FilterMode.ALMOST_ALL, "6"))});
        assertEquals("1,3", read(query.query(null), "ccid", null));

        // With no type node, only the preset type 3 is kept, so the preset outlasts applyFilters
        // while the earlier choice of type 1 does not.
        query.applyFilters(new ReportNode[] {node("Creation", new DateFilter(DateRangeMode.ALL, null, null, 0), null)});
        assertEquals("3", read(query.query(null), "ccid", null));
    }

    @Test
    void aFilterThatKeepsEverythingAddsNoConditionOfItsOwn() throws Exception {
        CashierClearingQuery query = new CashierClearingQuery(context);
        query.applyFilters(new ReportNode[] {node("CashierId", null, status(FilterMode.ALL)),
            node("Creation", new DateFilter(DateRangeMode.START_DAY, CalendarDates.of(2026, 3, 2, 11, 30), null, 0), null)});
        // With the cashier filter in mode ALL, the date is the only condition, so only February's
        // clearing 4 drops out; without the date node, all four rows come back.
        assertEquals("1,2,3", read(query.query(null), "ccid", null));

        query.applyFilters(new ReportNode[] {node("CashierId", null, status(FilterMode.ALL))});
        assertEquals("1,2,3,4", read(query.query(null), "ccid", null));
    }

    @Test
    void aForeignCurrencyPaymentKeepsItsChangeInThatCurrency() throws Exception {
        // One literal row paid in currency 3 at rate 4: a change of 2 equals 0.5 in that currency,
        // and the mapper must keep the 0.5 as given.
        ResultCursor cursor = QueryUtils.query(context.openRow(), "SELECT 1 AS ReceiptId, 1 AS ReceiptType, 3 AS CurrencyId, 4.0 AS CurrencyRate,"
                + " 40.0 AS Total, 10.0 AS TotalInCurrency, 2.0 AS Change, 0.5 AS ChangeInCurrency, 7 AS PaymentFormId, 42.0 AS Value, 10.5 AS ValueInCurrency",
                QueryUtils.createParameterList(), new ReceiptMapper(), false);
        cursor.moveNext();
        DataRecord currency = (DataRecord) cursor.current().getTable("CurrencyInfo").get(0);

        // compareTo ignores scale, so 2 and 2.0 count as equal here, where equals would not.
        assertEquals(0, new BigDecimal("2").compareTo(currency.getDecimal("Change")));
        assertEquals(0, new BigDecimal("0.5").compareTo(currency.getDecimal("ChangeInCurrency")));
    }

    @Test
    void aQueryOfAMissingTableFailsWithTheDatabasesMessage() throws Exception {
        // With the table gone, the query still reaches the database and must surface its error as
        // DatabaseException.
        sql(database, "DROP TABLE CashierClearing");
        CashierClearingQuery query = new CashierClearingQuery(context);
        query.applyFilters(new ReportNode[] {node("Creation", new DateFilter(DateRangeMode.TODAY, null, null, 0), null)});
        assertThrows(DatabaseException.class, () -> query.query(null));
    }
}
