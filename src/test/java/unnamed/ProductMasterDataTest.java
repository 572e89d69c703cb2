package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The VAT rate and measure unit dictionaries of the product card on the database that the database
 * update (akt) makes, through their managers and the registry. Needs PostgreSQL on localhost:5432.
 */
class ProductMasterDataTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database;
    private DocumentConverter registry;

    private static void sql(String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void startDatabase() throws Exception {
        database = "pcpos_products_" + System.nanoTime();
        sql("create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log") + "\n[Database]\n"
                + "Drivers=org.postgresql.Driver\nConnectString=" + SERVER + database + "?password=postgres\nUserName=postgres\n");
        AppContext.startDatabase(file.toString());
        registry = new DocumentConverter(new Row(AppContext.getConnection()));
    }

    @AfterEach
    void dropDatabase() throws Exception {
        AppContext.shutdown();
        sql("drop database " + database + " with (force)");
    }

    private static Discount2 rate(ItemKey key, String symbol, String rate) {
        return new Discount2(key, symbol, new BigDecimal(rate), symbol + " " + rate + "%", null, true);
    }

    @Test
    void vatRateIsAddedChangedAndDeleted() throws Exception {
        VatRateManager manager = new VatRateManager(registry, null, new VatRateList());
        manager.initialize();
        Discount2 added = rate(KeyFactory.getInstance().key(), "A", "23.00");
        manager.write(added);
        ItemKey key = added.key();
        assertEquals(0, new BigDecimal("23.00").compareTo(manager.read(key).getRate()));

        manager.write(rate(key, "A", "8.00"));
        assertEquals(0, new BigDecimal("8.00").compareTo(manager.read(key).getRate()));

        manager.delete(key);
        ValueIterator values = manager.iterator();
        assertNull(values.next());
        assertFalse(values.hasNext());
    }

    @Test
    void secondRateOfOneSymbolIsRefused() throws Exception {
        VatRateManager manager = new VatRateManager(registry, null, new VatRateList());
        manager.write(rate(KeyFactory.getInstance().key(), "B", "8.00"));
        assertThrows(CashierException.class, () -> manager.write(rate(KeyFactory.getInstance().key(), "B", "5.00")));
    }

    @Test
    void rateThatIsNotThereIsAnError() {
        VatRateManager manager = new VatRateManager(registry, null, new VatRateList());
        assertThrows(ProviderException.class, () -> manager.read(KeyFactory.getInstance().key(99)));
    }

    @Test
    void measureUnitIsAddedOnceAndDeleted() throws Exception {
        MeasureUnitManager manager = new MeasureUnitManager(registry, null, new MeasureUnitList());
        manager.initialize();
        MeasureUnit unit = new MeasureUnit(KeyFactory.getInstance().key(), "kg");
        manager.write(unit);
        assertEquals("kg", manager.read(unit.key()).getName());
        assertThrows(CashierException.class, () -> manager.write(new MeasureUnit(KeyFactory.getInstance().key(), "kg")));

        manager.delete(unit.key());
        assertNull(manager.iterator().next());
    }
}
