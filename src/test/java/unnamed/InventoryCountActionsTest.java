package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
 * The inventory panel's scale button: the weight goes to the selected row, checked against the
 * largest quantity first. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
class InventoryCountActionsTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database;

    private static void sql(String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void startDatabase() throws Exception {
        database = "pcpos_inventory_" + System.nanoTime();
        sql("create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log") + "\n[Database]\n"
                + "Drivers=org.postgresql.Driver\nConnectString=" + SERVER + database + "?password=postgres\nUserName=postgres\n");
        AppContext.startDatabase(file.toString());
    }

    @AfterEach
    void dropDatabase() throws Exception {
        AppContext.getQuantityInput().setValue(Amounts.ZERO);
        AppContext.shutdown();
        sql("drop database " + database + " with (force)");
    }

    @Test
    void theScaleWeightGoesToTheSelectedRowUnlessItIsAboveTheLargestQuantity() throws Exception {
        InventoryView inventory = new InventoryView();
        inventory.getItems().createRow(1005);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, null, null, null, inventory, true, null,
                new DocumentState(), null, new String[0], false, null);
        panel.tablePanel.getTable().setRowSelectionInterval(0, 0);

        AppContext.getQuantityInput().setValue(Amounts.of(3));
        new ApplyQuantityAction(panel).perform(null);
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));

        AppContext.getQuantityInput().setValue(Amounts.of(10000));
        assertThrows(NumberFormatException.class, () -> new ApplyQuantityAction(panel).perform(null));
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));
    }
}
