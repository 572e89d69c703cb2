package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;
import static unnamed.ProgramDatabaseTest.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.SettingsException;

/**
 * The exchange of the file formats as the server's Start runs it: the product file of the printer
 * in the exchange folder goes into the POS database. Needs PostgreSQL on localhost:5432 (user and
 * password postgres) and a display (Xvfb).
 */
class FileExchangeTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database = null;

    private ServerLauncher launcher = null;

    @AfterEach
    void cleanUp() throws Exception {
        cleanUp(launcher, database);
    }

    /** Stops the server's exchange, if one started, closes the windows and drops the databases that were made. */
    static void cleanUp(ServerLauncher launcher, String... databases) throws Exception {
        if (launcher != null) {
            launcher.getExchange().stop();
        }
        // the remote server's engine made the server's configuration the program's
        pl.com.galnolix.pcpos7.application.main.AppContext.setConfiguration(null, null);
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
        for (String database : databases) {
            if (database != null) {
                sql("postgres", "drop database " + database + " with (force)");
            }
        }
    }

    static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    private String query(String command) throws SQLException {
        return query(database, command);
    }

    /** The rows of the query in a database, a line each with its columns joined by |. */
    static String query(String db, String command) throws SQLException {
        StringBuilder rows = new StringBuilder();
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet r = s.executeQuery(command)) {
            while (r.next()) {
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
                    rows.append(i > 1 ? "|" : "").append(r.getString(i));
                }
                rows.append('\n');
            }
        }
        return rows.toString();
    }

    /** A new database, named by the prefix and the time, made by the schema of the resource. */
    static String database(String prefix, String schema) throws Exception {
        String name = prefix + System.nanoTime();
        sql("postgres", "create database " + name);
        sql(name, new String(FileExchangeTest.class.getResourceAsStream(schema).readAllBytes(), StandardCharsets.UTF_8));
        return name;
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The server's configuration in the folder: its log, working folder and a free mutex port, then the sections. */
    static Path config(Path dir, String sections) throws Exception {
        Path file = dir.resolve("server.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFileName=" + dir.resolve("sbolog") + "\nWorkingDir=" + dir + "\n[Application]\nMutexPort="
                + freePort() + "\n" + sections);
        return file;
    }

    /** The keys of a section that connect to the database (Drivers, ConnectString, UserName, SerialNo). */
    static String connection(String db) {
        return "Drivers=org.postgresql.Driver\nConnectString=" + SERVER + db + "?password=postgres\nUserName=postgres\nSerialNo=\n";
    }

    private ServerLauncher start(String format, Path exchangeFolder) throws Exception {
        database = database("pcpos_test_", "/pl/com/galnolix/pcpos7/application/main/database.sql");
        Path conf = config(dir, "[ExchangeEngine]\nDataFormat=" + format + "\nExchangeDirectory=" + exchangeFolder
                + "\nPos3SelectPrinterImportData=2\n[Database]\n" + connection(database));
        launcher = new ServerLauncher();
        launcher.start(conf.toString(), new Frame());
        return launcher;
    }

    /**
     * A product line of the file: the 133 fixed columns.
     */
    private static String productLine(char mark, String id, String name, String barcode, String price) {
        return mark + pad(id, 6) + pad(name, 27) + pad(barcode, 20) + pad("", 20) + "0102" + "00" + "23" + pad(price, 10) + pad("", 30) + "000000"
                + "00000";
    }

    private static String pad(String text, int width) {
        char[] spaces = new char[width - text.length()];
        Arrays.fill(spaces, ' ');
        return text + new String(spaces);
    }

    /**
     * The counter shown after the label of that text.
     */
    static JTextField counter(Container panel, String label) {
        JLabel shown = find(panel, JLabel.class, l -> label.equals(l.getText()));
        List<Component> row = Arrays.asList(shown.getParent().getComponents());
        return (JTextField) row.get(row.indexOf(shown) + 1);
    }

    @Test
    void startImportsThePcPos3ProductFileOfThePrinterIntoThePosDatabase() throws Exception {
        Path folder = Files.createDirectory(dir.resolve("wymiana"));
        Path file = folder.resolve("TOWARY.002");
        Files.write(file, (productLine(' ', "000042", "Żółty ser", "5901234123457", "12.50") + "\r\n"
                + "A000042" + pad("Żółty ser", 55) + pad("2000000000015", 20) + pad("2", 10) + "1" + pad("24.00", 10) + pad("23.00", 10) + pad("22.00", 10) + pad("21.00", 10) + "\r\n")
                .getBytes(Charset.forName("IBM852")));
        Path otherPrinter = Files.writeString(folder.resolve("TOWARY.001"), productLine(' ', "000007", "Inny", "1", "1.00"));

        // Start on the window: its toggle starts the exchange and its product counter follows it.
        DataExchangeDialog window = new DataExchangeDialog(start("PcPos3", folder));
        EventQueue.invokeAndWait(window::open);
        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());
        await(() -> !Files.exists(file));

        assertTrue(Files.exists(otherPrinter));
        JTextField products = counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Towary"));
        await(() -> products.getText().equals("1"));
        assertEquals("42|Żółty ser|12.50\n", query("select Code, Name, SalePrice from Product"));
        assertEquals("2000000000015|42|2.000|1\n5901234123457|42|1.000|1\n",
                query("select Code, ProductCode, Multiplier, PriceLevel from ProductBarcode order by Code"));

        // A delete line removes the product with its barcodes.
        Files.writeString(file, productLine('*', "000042", "", "", ""));
        await(() -> !Files.exists(file));
        assertEquals("", query("select Code from Product"));
        assertEquals("", query("select Code from ProductBarcode"));
    }

    @Test
    void aMalformedLineStopsTheFileAndDeletesIt() throws Exception {
        Path folder = Files.createDirectory(dir.resolve("wymiana"));
        Path file = folder.resolve("TOWARY.002");
        Files.writeString(file, productLine(' ', "00004X", "Zepsuty", "1", "1.00") + "\r\n" + productLine(' ', "000043", "Dobry", "2", "2.00"));

        start("PcPos3", folder).initExchange();

        await(() -> !Files.exists(file));
        assertEquals("", query("select Code from Product"));
    }

    @Test
    void startWithoutTheExchangeFolderFailsAndThePrinterPickerListsTheRegistersOfTheDatabase() throws Exception {
        ServerLauncher server = start("EuroposSM", dir.resolve("brak"));
        assertThrows(SettingsException.class, () -> server.initExchange());

        sql(database, "insert into Pos (PosId, Name) values (3, 'Kasa 3'), (1, 'Kasa 1')");
        ExchangeConfigPanel page = new ExchangeConfigPanel(server.getConfig(), server, server.getFormat(), server.getExchange());
        assertEquals(Arrays.asList(1, 3), page.getModuleIds());
    }
}
