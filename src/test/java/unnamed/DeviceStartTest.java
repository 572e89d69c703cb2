/*
 * Runs the whole path from a barcode reader on TCP to a row in the sale window. The test opens a
 * ServerSocket on a free port and writes its address into the config as
 * BarcodeReaderConnectString, so the application connects to the test as if the test were the
 * reader. After the login and the cashier desktop are set up, the test accepts that connection,
 * expects 'E' as the first byte, sends a code ending in a carriage return, and waits until the
 * lines table has a row or an error is recorded. The finally block tears down the frame, the
 * context and the database whatever the outcome.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The devices of the local configuration started with the cashier's desktop: a barcode reader on
 * this machine hands its code to the sale window, which puts the product on the receipt. Needs PostgreSQL on localhost:5432
 * (user and password postgres) and a display.
 */
class DeviceStartTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @Test
    void scannedCodeReachesTheSaleWindowOfTheCashiersDesktop() throws Exception {
        // A nanoTime suffix gives this run its own database name.
        String database = "pcpos_devices_" + System.nanoTime();
        sql("postgres", "create database " + database);
        // Starts as null so the finally block disposes only a frame that was actually made.
        MainAppFrame frame = null;
        // Port 0 asks the system for any free port; getLocalPort then gives the real number for
        // the config line.
        try (ServerSocket reader = new ServerSocket(0)) {
            Path file = dir.resolve("pcpos7.conf");
            Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log")
                    + "\nBarcodeReaderConnectString=127.0.0.1:" + reader.getLocalPort()
                    + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + SERVER + database
                    + "?password=postgres\nUserName=postgres\n");
            AppContext.startDatabase(file.toString());
            sql(database, "insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna', 'tajne', 0)");
            sql(database, "insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('5901234123457', 'Chleb', 'szt', 5, 3.50)");
            List<String> errors = new ArrayList<>();
            frame = ProgramDatabaseTest.errorFrame(errors);
            ProgramDatabaseTest.logIn(frame);
            // Attaching the cashier view mode starts the configured devices, so the application
            // connects to the listening socket only after this line.
            new MainFrameController(frame).attach(AppContext.getSession().getOperator(), ViewMode.CASHIER_FULL);

            // The cashier desktop has the sale window as its only tab, so index 0 is that window.
            ProductListModel window = (ProductListModel) frame.workspace.getTabs()[0];
            // accept blocks until the application's reader connection arrives.
            try (Socket socket = reader.accept()) {
                InputStream in = socket.getInputStream();
                // The first byte the application sends after connecting must be 'E'.
                assertEquals('E', in.read());
                socket.getOutputStream().write("5901234123457\r".getBytes());
                // The wait also ends on an error, so a failed lookup does not run out the wait;
                // the collected errors then appear in the next assertion's message.
                ProgramDatabaseTest.await(() -> window.linesTable.getTable().getRowCount() > 0 || !errors.isEmpty());
                assertEquals(1, window.linesTable.getTable().getRowCount(), errors.toString());
                assertEquals("Chleb", window.linesTable.getTable().getValueAt(0, 0));
            }
        } finally {
            if (frame != null) {
                frame.dispose();
            }
            // The context is shut down before the drop, and "with (force)" ends any connections
            // that remain.
            AppContext.shutdown();
            sql("postgres", "drop database " + database + " with (force)");
        }
    }
}
