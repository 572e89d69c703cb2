/*
 * Checks that the controller, attached after a real operator login, builds the workspace tabs
 * according to the view mode. Each test gets a fresh PostgreSQL database: setup writes a config
 * file into the temp directory that points AppContext at it, inserts one operator, and runs the
 * session login before the controller is made. Teardown disposes the frame, shuts the context down
 * and drops the database. In the cashier mode there must be exactly one receipt tab, and it
 * refuses to close; in the service mode there must be no tabs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The cashier's desktop that the start builds after the login, by view mode, with its tab rules and
 * the session lock. Needs PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class CashierDesktopJoinTest {

    /**
     * Server URL without a database name: sql appends "postgres" for create and drop, or the test
     * database name for data.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database;
    private MainAppFrame frame;
    private MainFrameController controller;

    @BeforeEach
    void logIn() throws Exception {
        // The nanoTime suffix gives each test its own database, so runs and leftovers from failed
        // runs do not collide; the name is lowercase letters, digits and underscores, so it needs
        // no quoting in the create and drop commands.
        database = "pcpos_desktop_" + System.nanoTime();
        sql("postgres", "create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log")
                + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + SERVER + database
                + "?password=postgres\nUserName=postgres\n");
        // The database was created empty just above, so the Operator insert that follows depends
        // on this call having prepared it.
        AppContext.startDatabase(file.toString());
        sql(database, "insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        frame = new MainAppFrame("test");
        // The login is completed here, before the controller exists, so attach can read the
        // logged-in operator from AppContext.getSession().
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("anna", "tajne");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
        controller = new MainFrameController(frame);
    }

    @AfterEach
    void dropDatabase() throws Exception {
        // The frame and the context are closed before the drop; "with (force)" ends any
        // connections still open to the database, so the drop does not fail on them.
        frame.dispose();
        AppContext.shutdown();
        sql("postgres", "drop database " + database + " with (force)");
    }

    /**
     * Opens a separate connection for each command, outside AppContext, so create and drop
     * database can run against the maintenance database "postgres".
     */
    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @Test
    void theCashierViewModeBuildsTheDesktopWithTheSaleWindow() {
        // The cashier view mode must give exactly one tab, and that tab must be the receipt
        // screen.
        controller.attach(AppContext.getSession().getOperator(), ViewMode.CASHIER_FULL);

        DialogContent[] tabs = frame.workspace.getTabs();
        assertEquals(1, tabs.length);
        assertTrue(tabs[0] instanceof ReceiptScreen);
        // the tab rules keep the last sale window open
        assertFalse(frame.workspace.closeTab(tabs[0]));
        assertEquals(1, frame.workspace.getTabs().length);
    }

    @Test
    void theServiceViewModeBuildsAnEmptyDesktop() {
        // With the same operator, only the view mode differs from the cashier test, and the result
        // is no tabs at all.
        controller.attach(AppContext.getSession().getOperator(), ViewMode.SERVICE);

        assertEquals(0, frame.workspace.getTabs().length);
    }
}
