package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rows read into records through the queries and the row mappers, as the document lists and the
 * data exchange read them. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
class RecordQueriesTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    private final String database = "records_" + Long.toHexString(System.nanoTime());
    private Connection connection;

    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void createDatabase() throws SQLException {
        sql("postgres", "create database " + database);
        sql(database, "create table PendingDoc (PosId integer, ReceiptId integer, IsActive smallint, Type integer,"
                + " DocNr varchar(20), IsPending integer, PendingOwner varchar(20), LastUpdate timestamp)");
        sql(database, "insert into PendingDoc values (3, 11, 1, 1008, 'FV 11', 0, 'MarketImp', '2024-03-01 10:00'),"
                + " (3, 10, 0, 1008, 'FV 10', 1, null, '2024-03-02 11:30'), (4, 10, 1, 1, 'PA 10', 0, null, null)");
        sql(database, "create table Category (CategoryId serial primary key, Name varchar(40))");
        connection = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
    }

    @AfterEach
    void dropDatabase() throws SQLException {
        connection.close();
        sql("postgres", "drop database " + database + " with (force)");
    }

    @Test
    void pendingDocumentsAreReadThroughTheirMapperInQueryOrder() throws Exception {
        // the labels come back lower case; the mapper's names find them all the same
        ResultCursor cursor = QueryUtils.query(new Row(connection),
                "SELECT PosId, ReceiptId, isActive, Type, DocNr, IsPending, PendingOwner, LastUpdate FROM PendingDoc"
                        + " WHERE PosId = :pos ORDER BY ReceiptId",
                java.util.List.of(QueryUtils.createParameter("pos", 3)), new PendingDocMapper(KeyFactory.getInstance()), true);

        assertTrue(cursor.moveNext());
        DataRecord first = cursor.current();
        assertEquals(KeyFactory.getInstance().key(3, 10), first.getIdentifier("DocId"));
        assertEquals(Integer.valueOf(0), first.getInteger("IsActive"));
        assertEquals("FV 10", first.getString("DocNr"));
        assertEquals("", first.getString("PendingOwner"));
        assertEquals(DbType.DATE, first.getType("LastUpdate"));
        assertTrue(cursor.moveNext());
        assertEquals("MarketImp", cursor.current().getString("PendingOwner"));
        assertFalse(cursor.moveNext());
        // the close flag hands the connection back once the rows are read
        assertTrue(connection.isClosed());
    }

    @Test
    void recordWithoutMapperHoldsTheColumnsAsReadAndNoRowGivesNull() throws Exception {
        Row row = new Row(connection);
        DataRecord doc = QueryUtils.queryRecord(row, "SELECT DocNr, IsActive, Type FROM PendingDoc WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(4, 10), null, false);
        assertEquals("PA 10", doc.getString("docnr"));
        assertEquals(Integer.valueOf(1), doc.getInteger("IsActive"));
        // a field the query did not select is an error, not a null
        assertThrows(DataException2.class, () -> doc.getString("PendingOwner"));

        assertNull(QueryUtils.queryRecord(row, "SELECT DocNr FROM PendingDoc WHERE PosId = ?", QueryUtils.params(9), null, false));
        assertFalse(connection.isClosed());
    }

    @Test
    void insertGivesTheGeneratedKeyAndAFailedStatementStillClosesTheConnection() throws Exception {
        Row row = new Row(connection);
        java.util.List<Object> params = java.util.List.of(QueryUtils.createParameter("name", "Napoje"));
        assertEquals(1, QueryUtils.executeUpdate(row, "INSERT INTO Category (Name) VALUES (:name)", params, row.getIdentitySql(), false));
        assertEquals(2, QueryUtils.executeUpdate(row, "INSERT INTO Category (Name) VALUES (:name)", params, row.getIdentitySql(), false));
        assertEquals(2, QueryUtils.executeUpdate(row, "UPDATE Category SET Name = :name", params, "", false));

        assertThrows(DatabaseException.class,
                () -> QueryUtils.query(row, "SELECT Missing FROM Category", QueryUtils.createParameterList(), null, true));
        assertTrue(connection.isClosed());
    }

    @Test
    void aChangeMergedIntoARecordTakesThePlaceOfItsField() throws Exception {
        // as the receipt line takes the stock manager's quantity
        StructValue lineValues = new StructValue();
        lineValues.setDecimal("Quantity", BigDecimal.ONE);
        lineValues.setString("Name", "Woda");
        DataRecord line = lineValues;
        StructValue stock = new StructValue();
        stock.setDecimal("QUANTITY", new BigDecimal("2.5"));

        StructValue merged = RecordListFactory.merge(stock, line);
        assertEquals(new BigDecimal("2.5"), merged.getDecimal("Quantity"));
        assertEquals("Woda", merged.getString("Name"));
        assertEquals(BigDecimal.ONE, line.getDecimal("Quantity"));
    }
}
