/*
 * Checks how rows are read into DataRecord objects, against a throwaway PostgreSQL database that
 * is created before each test and dropped afterwards. One test reads PendingDoc rows through
 * QueryUtils.query with a named parameter and PendingDocMapper, walking the ResultCursor. The
 * other writes status changes through StatusChangeRepository and reads back the latest one. Each
 * Row wraps the test's connection, and a true close flag closes that connection once the call is
 * done, so the second test opens a new connection before reading.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pos72db.StatusChangeRepository;

/**
 * Rows read into records through the queries and the row mappers, as the document lists and the
 * document status changes read them. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
class RecordQueriesTest {

    /**
     * Each database name is appended to this URL; create and drop go through the server's postgres
     * database, because PostgreSQL cannot drop the database a session is connected to.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    /**
     * The nanosecond clock in hex gives each test its own database name, so a database left over
     * from an earlier run does not clash.
     */
    private final String database = "records_" + Long.toHexString(System.nanoTime());
    private Connection connection;

    /**
     * Each command opens and closes its own connection, so create and drop never run over the
     * test's connection field.
     */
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
        // There are two rows for PosId 3, receipts 11 and 10 with PendingOwner MarketImp and null,
        // and one row for PosId 4. A query for pos 3 ordered by ReceiptId must therefore yield
        // receipt 10, then 11, then nothing.
        sql(database, "insert into PendingDoc values (3, 11, 1, 1008, 'FV 11', 0, 'MarketImp', '2024-03-01 10:00'),"
                + " (3, 10, 0, 1008, 'FV 10', 1, null, '2024-03-02 11:30'), (4, 10, 1, 1, 'PA 10', 0, null, null)");
        connection = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
    }

    @AfterEach
    void dropDatabase() throws SQLException {
        connection.close();
        // with (force) ends any session still open on the database, so a connection the code under
        // test left open does not block the drop.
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
        // DocId is the key the factory builds from PosId 3 and ReceiptId 10.
        assertEquals(KeyFactory.getInstance().key(3, 10), first.getIdentifier("DocId"));
        assertEquals(Integer.valueOf(0), first.getInteger("IsActive"));
        assertEquals("FV 10", first.getString("DocNr"));
        // The null PendingOwner of receipt 10 is read as an empty string.
        assertEquals("", first.getString("PendingOwner"));
        assertEquals(DbType.DATE, first.getType("LastUpdate"));
        assertTrue(cursor.moveNext());
        assertEquals("MarketImp", cursor.current().getString("PendingOwner"));
        assertFalse(cursor.moveNext());
        // the close flag hands the connection back once the rows are read
        assertTrue(connection.isClosed());
    }

    @Test
    void aStatusChangeTakesItsOldStatusFromTheLatestChangeOfItsDocument() throws Exception {
        // the PC-Market database's table and its clock function
        sql(database, "create table DocStatusChange (ChangeNr serial, PosId integer, ReceiptId integer,"
                + " ChangeTime timestamp, OldStatus integer, NewStatus integer)");
        sql(database, "create function getdate() returns timestamp as 'select localtimestamp' language sql");
        KeyMatcher keys = KeyFactory.getInstance();
        ItemKey document = keys.key(3, 10);

        // Before any change is recorded, the lookup for the document returns null.
        assertNull(StatusChangeRepository.findLatestChange(new Row(connection), document, keys, false));
        StatusChangeRepository.recordStatusChange(document, 2, new Row(connection), keys, "", false);
        StatusChangeRepository.recordStatusChange(keys.key(3, 11), 7, new Row(connection), keys, "", false);
        // Only this call passes true as its last argument, and the connection is closed after it;
        // the two earlier calls pass false and leave it open for the next call.
        StatusChangeRepository.recordStatusChange(document, 5, new Row(connection), keys, "", true);
        assertTrue(connection.isClosed());

        connection = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
        DataRecord latest = StatusChangeRepository.findLatestChange(new Row(connection), document, keys, false);
        assertEquals(document, latest.getIdentifier("DocId"));
        // OldStatus 2 is the NewStatus of the document's previous change. The change to status 7
        // recorded in between belongs to key (3, 11) and is not taken. ChangeNr 3 is the serial's
        // third row.
        assertEquals(Integer.valueOf(2), latest.getInteger("OldStatus"));
        assertEquals(Integer.valueOf(5), latest.getInteger("NewStatus"));
        assertEquals(Integer.valueOf(3), latest.getInteger("ChangeNr"));
    }
}
