/*
 * Checks PrinterNumbering on a throwaway database. Before each test a uniquely named database is
 * created and pcm72.sql is run into it, and afterwards the database is dropped with force. A
 * PrinterNumbering is opened for one printer number from NumberingPrinter. It keeps receipt and
 * invoice counters and reads and changes stock in StoreStock for the MagId that the printer's row
 * names. Opening a number that has no row throws a PrinterException listing the numbers that
 * exist.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pos72db.CounterKind;

/**
 * The PC-Market numbering of a register's printer (PrinterNumbering) on a PC-Market database of
 * pcm72.sql. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
class PrinterNumberingDevicesTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    /**
     * The hex nanoTime suffix gives each test instance its own database name.
     */
    private final String database = "pcmnum_" + Long.toHexString(System.nanoTime());

    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    private PrinterNumbering numbering(int printer) throws PrinterException {
        return new PrinterNumbering(SERVER + database, "postgres", "postgres", "S1", new AppLogger("test"), printer);
    }

    @BeforeEach
    void createDatabase() throws Exception {
        sql("postgres", "create database " + database);
        // Reads the schema script from the classpath as UTF-8 and runs its whole text in a single
        // execute.
        sql(database, new String(getClass().getResourceAsStream("/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql").readAllBytes(),
                StandardCharsets.UTF_8));
    }

    @AfterEach
    void dropDatabase() throws SQLException {
        // WITH (FORCE) makes PostgreSQL drop the database even while connections to it are still
        // open.
        sql("postgres", "drop database " + database + " with (force)");
    }

    @Test
    void thePrintersCountersAndStockAreKeptInItsStore() throws Exception {
        // Printer 3 belongs to store 7 and printer 4 to store 8. At first, stock for product 100
        // exists only in store 8.
        sql(database, "INSERT INTO NumberingPrinter (Numer, MagId) VALUES (3, 7), (4, 8)");
        sql(database, "INSERT INTO StoreStock (TowId, MagId, StanMag, BlokadaMag) VALUES (100, 8, 50, 0)");
        PrinterNumbering printer = numbering(3);

        // A counter that was never set reads as 0.
        assertEquals(0, printer.peekCounterSafe(CounterKind.RECEIPT, 1));
        printer.setCounter(CounterKind.RECEIPT, 1, 41);
        assertEquals(41, printer.getCounter(CounterKind.RECEIPT, 1));
        assertEquals(0, printer.getCounter(CounterKind.INVOICE, 1));

        // Stores 10 for product 100 in store 7. The update then blocks 3 of it, so the level read
        // back is 10 - 3 = 7.
        printer.storeStockLevelSafe(100, Amounts.of(10));
        sql(database, "UPDATE StoreStock SET BlokadaMag = 3 WHERE TowId = 100 AND MagId = 7");
        assertEquals(0, Amounts.of(7).compareTo(printer.getStockLevel(100)));
        // Taking 8 from 7 is refused when the last argument is false. Taking 2 succeeds and leaves
        // 5, and with true the 8 is taken anyway.
        assertFalse(printer.applyStockUpdate(100, Amounts.of(-8), false));
        assertTrue(printer.applyStockUpdate(100, Amounts.of(-2), false));
        assertEquals(0, Amounts.of(5).compareTo(printer.getStockLevel(100)));
        assertTrue(printer.applyStockUpdate(100, Amounts.of(-8), true));
        // Store 8's stock of 50 is untouched by printer 3's changes.
        assertEquals(0, Amounts.of(50).compareTo(numbering(4).getStockLevel(100)));
        // reading the stock level leaves none of its connections open
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             ResultSet open = c.createStatement().executeQuery("SELECT count(*) FROM pg_stat_activity WHERE datname = current_database()")) {
            open.next();
            // The count of 1 is the connection used for this query alone.
            assertEquals(1, open.getInt(1));
        }
    }

    @Test
    void aPrinterMissingFromPcMarketIsRefusedWithTheNumbersThatAreThere() throws Exception {
        // With an empty NumberingPrinter table, the message reports that there are no printers of
        // the type at all.
        PrinterException none = assertThrows(PrinterException.class, () -> numbering(3));
        assertTrue(none.getMessage().contains("brak drukarek typu PcPos7 online"), none.getMessage());

        sql(database, "INSERT INTO NumberingPrinter (Numer, MagId, Cycling) VALUES (12, 1, true), (5, 1, false), (3, 2, true)");
        PrinterException missing = assertThrows(PrinterException.class, () -> numbering(4));
        // With printers 12, 5 and 3 present, asking for 4 fails, and the message lists the numbers
        // in ascending order as 3, 5, 12, whatever their Cycling or store.
        assertTrue(missing.getMessage().endsWith("Lista numer\u00f3w drukarek: 3, 5, 12"), missing.getMessage());
    }
}
