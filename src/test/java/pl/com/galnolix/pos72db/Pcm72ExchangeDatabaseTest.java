/*
 * Each test runs against its own PostgreSQL database. createDatabase creates it from the postgres
 * maintenance database and runs the schema script on it, and dropDatabase removes it again, so no
 * test sees another's rows. Tests seed rows either with raw SQL through sql() or through the
 * exchange's own save and insert methods. They read the rows back through the exchange's finders,
 * and where a finder no longer shows a row, through a direct JDBC query. connect() opens a new
 * connection, wrapped in a Row, on every call.
 */
package pl.com.galnolix.pos72db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.StructValue;

/**
 * The PC-Market 7.2 database as the exchange reads and writes it: payment plans, category groups,
 * the parameters of the points rules, categories and barcode formats, on the tables of pcm72.sql. Needs PostgreSQL on
 * localhost:5432 (user and password postgres).
 */
class Pcm72ExchangeDatabaseTest {

    /**
     * The URL has no database name: sql and connect append one, and "postgres" as the name
     * addresses the maintenance database used to create and drop.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    /**
     * JUnit builds a new instance for each test method, so each test gets its own name. The
     * lowercase hex digits after a letter prefix keep it a valid unquoted identifier, since it is
     * concatenated straight into the SQL.
     */
    private final String database = "pcm72_" + Long.toHexString(System.nanoTime());

    /**
     * The same matcher is passed to every DAO, so identifiers read back compare equal to the
     * keys.key(...) values the assertions build.
     */
    private final KeyMatcher keys = KeyFactory.getInstance();

    /**
     * Opens and closes a connection for the single command, and any SQLException fails the test.
     */
    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    private Row connect() throws SQLException {
        return new Row(DriverManager.getConnection(SERVER + database, "postgres", "postgres"));
    }

    @BeforeEach
    void createDatabase() throws Exception {
        // A database cannot be created from a connection to itself, so this runs on postgres.
        sql("postgres", "create database " + database);
        // The whole script is read from the classpath and sent in one execute call. A missing
        // resource makes getResourceAsStream return null, and readAllBytes then throws.
        sql(database, new String(getClass().getResourceAsStream("/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql").readAllBytes(),
                StandardCharsets.UTF_8));
    }

    @AfterEach
    void dropDatabase() throws SQLException {
        // "with (force)" ends sessions still open on the database, such as those from connect(),
        // which would otherwise block the drop.
        sql("postgres", "drop database " + database + " with (force)");
    }

    @Test
    void aPaymentPlanWrittenForAReceiptIsFoundUnderTheReceiptsKey() throws Exception {
        // The static provider is set before the insert and find below.
        PaymentPlanDb.setProvider(keys);
        ItemKey receipt = keys.key(3, 11);
        Row row = connect();
        // Ordinal 2, payment form type 4, type 1 and completed 0 are the values the assertions
        // expect to read back.
        PaymentPlanDb.insertPaymentPlan(row, receipt, 2, CalendarDates.of(2024, 5, 6, 12, 30),
                4, 1, 0, false);

        DataRecord plan = PaymentPlanDb.findPaymentPlan(row, receipt, 2, false);
        assertEquals(Integer.valueOf(2), plan.getInteger("Ordinal"));
        assertEquals(Integer.valueOf(4), plan.getInteger("PaymentFormType"));
        assertEquals(Integer.valueOf(1), plan.getInteger("Type"));
        assertEquals(Integer.valueOf(0), plan.getInteger("Completed"));
        // Compared as epoch milliseconds. Timestamp.valueOf reads the text in the JVM's default
        // zone, so both sides use the same zone.
        assertEquals(java.sql.Timestamp.valueOf("2024-05-06 12:30:00").getTime(), plan.getDate("PaymentToDate").getTime());
        assertEquals(receipt, plan.getIdentifier("receiptId"));
        // another ordinal of the same receipt has no plan
        assertNull(PaymentPlanDb.findPaymentPlan(row, receipt, 3, true));
    }

    @Test
    void categoryGroupsChangedSinceADateComeInTheOrderOfTheirChange() throws Exception {
        // Group 2 is inactive and changed exactly at `since`, group 1 is active and changed later,
        // and group 3 changed before `since`. A null ExternalId is read back as "".
        sql(database, "insert into CategoryGroup values (1, 1, 'Napoje', 'N1', '2024-01-01', '2024-03-02'),"
                + " (2, 0, 'Stare', null, '2024-01-01', '2024-03-01'), (3, 1, null, 'X3', '2024-01-01', '2024-01-15')");
        CalendarDate since = CalendarDates.of(2024, 3, 1, 0, 0);

        ResultCursor all = CategoryGroupDao.findUpdated(keys, connect(), false, since);
        // Group 3 never appears, and group 2 does, so the lower bound is inclusive. Rows come
        // ordered by change time, so 2 comes before 1.
        assertTrue(all.moveNext());
        DataRecord withdrawn = all.current();
        assertEquals(keys.key(2), withdrawn.getIdentifier("CatGroupId"));
        assertTrue(withdrawn.getBoolean("IsDeleted"));
        assertEquals("", withdrawn.getString("ExternalId"));
        assertTrue(all.moveNext());
        assertEquals("Napoje", all.current().getString("Name"));
        assertFalse(all.moveNext());

        // With true, only the active group 1 is returned.
        ResultCursor active = CategoryGroupDao.findUpdated(keys, connect(), true, since);
        assertTrue(active.moveNext());
        assertEquals(keys.key(1), active.current().getIdentifier("CatGroupId"));
        assertFalse(active.current().getBoolean("IsDeleted"));
        assertFalse(active.moveNext());
    }

    @Test
    void aRuleParameterWithoutTypeOrFirstValueGetsTheirDefaults() throws Exception {
        // The columns are rule, ordinal, type, first value and second value, as the assertions
        // read them. Rule 8's row must not appear among rule 7's parameters.
        sql(database, "insert into PointsRuleParam values (7, 1, 5, 1, 'x'), (7, 2, null, null, null), (8, 1, 0, 3, 'y')");

        DbList params = PointsRuleDb.findParams(keys.key(7), connect(), true);
        assertEquals(2, params.size());
        DataRecord full = (DataRecord) params.get(0);
        assertEquals(Integer.valueOf(5), full.getInteger("ParamType"));
        assertEquals(keys.key(1), full.getIdentifier("param1"));
        assertEquals("x", full.getString("param2"));
        DataRecord empty = (DataRecord) params.get(1);
        // A null type reads as -1, a null first value as an empty identifier, and a null second
        // value as "".
        assertEquals(Integer.valueOf(-1), empty.getInteger("ParamType"));
        assertTrue(empty.getIdentifier("param1").isEmpty());
        assertEquals("", empty.getString("param2"));
    }

    @Test
    void aNewCategoryGetsItsKeyAndAnUpdateKeepsItsCreation() throws Exception {
        // No CategoryId is set, so save has to produce one.
        StructValue data = new StructValue();
        data.setString("Name", "Napoje");
        data.setInteger("IsActive", 1);
        data.setString("ExternalId", "N1");
        Category category = new Category(data);
        category.save(true, connect(), true);
        assertNotNull(category.getCategoryId());

        ArrayList<Category> all = Category.findAll(connect(), true, true);
        assertEquals(1, all.size());
        Category read = all.get(0);
        assertEquals(category.getCategoryId(), read.getCategoryId());
        assertEquals("N1", read.getExternalId());

        // Creation is backdated directly in SQL, so that the next save can be shown to leave it
        // unchanged.
        sql(database, "update Category set Creation = '2020-01-01'");
        read.setIsActive(0);
        read.save(true, connect(), true);
        // findAll with true as its second argument now returns nothing, because the category is
        // inactive.
        assertTrue(Category.findAll(connect(), true, true).isEmpty());
        // A direct query is needed because findAll no longer shows the row. One row with the old
        // Creation proves the save updated it in place rather than inserting a new one.
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             ResultSet rs = c.createStatement().executeQuery("select count(*), min(Name), min(Creation) from Category")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals("Napoje", rs.getString(2));
            assertEquals(java.sql.Timestamp.valueOf("2020-01-01 00:00:00"), rs.getTimestamp(3));
        }
    }

    @Test
    void aCategoryThatBringsItsOwnKeyIsStoredUnderIt() throws Exception {
        StructValue data = new StructValue();
        // A given key of 40 is kept instead of a generated one.
        data.setInteger("CategoryId", 40);
        data.setString("Name", "Pieczywo");
        Category category = new Category(data);
        category.save(true, connect(), true);

        assertEquals(Integer.valueOf(40), category.getCategoryId());
        // With false, inactive categories are listed too.
        assertEquals(Integer.valueOf(40), Category.findAll(connect(), false, true).get(0).getCategoryId());
    }

    @Test
    void aWithdrawnBarcodeFormatIsNoLongerFound() throws Exception {
        BarcodeFormat format = new BarcodeFormat();
        format.setName("Waga");
        format.setPrefix("28");
        format.setNumberLength(5);
        format.setIsActive(1);
        format.setExternalId("W28");
        format.save(false, connect(), true);
        // Only IsActive and ExternalId are set here, so a format can be saved without the other
        // fields.
        BarcodeFormat other = new BarcodeFormat();
        other.setIsActive(1);
        other.setExternalId("W29");
        other.save(false, connect(), true);

        BarcodeFormat found = BarcodeFormat.findByExternalId(connect(), "W28", true);
        assertEquals(format.getBarcodeFormatId(), found.getBarcodeFormatId());

        // After this call, the lookup by external id and loadAll(true) both miss the format.
        // loadAll(false) still counts both formats, so the row is deactivated, not deleted.
        BarcodeFormat.deactivate(connect(), format.getBarcodeFormatId(), true);
        assertNull(BarcodeFormat.findByExternalId(connect(), "W28", true));
        // The map is keyed by barcode format id.
        HashMap<Integer, BarcodeFormat> active = BarcodeFormat.loadAll(connect(), true, true);
        assertEquals(1, active.size());
        assertEquals("W29", active.get(other.getBarcodeFormatId()).getExternalId());
        assertEquals(2, BarcodeFormat.loadAll(connect(), false, true).size());
    }
}
