/*
 * Exercises the data exchange server's two entries, its database settings page and its connection
 * test against a local PostgreSQL. The helpers it uses come from FileExchangeTest: config files,
 * scratch databases, free ports and cleanup. Each test writes its configuration into the JUnit
 * temp folder with a mutex port of its own. It then starts a ServerLauncher or an entry's main,
 * and checks the window shown, the file written back, the log or the message shown. After each
 * test all frames are disposed and any scratch database is dropped, and tests that replace
 * System.out or user.dir restore them in finally blocks.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.config;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.database;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.freePort;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.sql;
import static unnamed.ProgramDatabaseTest.find;
import static unnamed.ProgramDatabaseTest.showing;

import java.awt.EventQueue;
import java.awt.Frame;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ParamsRegistry;
import unnamed.SettingsException;

/**
 * The data exchange server as its two entries start it, its database settings page and its
 * connection test. Needs PostgreSQL on localhost:5432 (user and password postgres) and a display
 * (Xvfb).
 */
class ExchangeServerTest {

    /**
     * Base JDBC URL: a database name and the password query are appended to it, e.g. SERVER +
     * "pcm72_test_123" + "?password=postgres".
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    /**
     * A fresh folder per test that holds server.conf and the sbolog files; the service test also
     * makes it the working folder.
     */
    @TempDir
    Path dir;

    /**
     * Only the connection test sets this to the scratch database it creates; null means cleanUp
     * has nothing to drop.
     */
    private String database = null;

    @AfterEach
    void cleanUp() throws Exception {
        // With a null launcher no exchange is stopped here; frames are still disposed and the
        // database, if any, is dropped.
        FileExchangeTest.cleanUp(null, database);
    }

    private static String log(Path file) throws Exception {
        // Reads the whole file each call, so each check sees everything logged so far.
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    /**
     * The service's start and stop log before they return, and the log's file handler writes each
     * record at once: the log is read as each call returns.
     */
    private static boolean logged(Path file, String text) throws Exception {
        return log(file).contains(text);
    }

    @Test
    void windowStartsAndASecondServerOnTheSamePortIsRefused() throws Exception {
        // config puts the log, working folder and a free mutex port ahead of this section, so
        // tests never share a port.
        Path conf = config(dir, "[ExchangeEngine]\nDataFormat=Pcm72_Online\n");

        ServerDataExchangeMainEntry.main(new String[] { conf.toString(), "lang=pl" });
        // An empty task run and awaited on the event thread lets the events posted by main before
        // it run first, so the window is visible by the time the frames are scanned.
        EventQueue.invokeAndWait(() -> { });
        DataExchangeDialog window = null;
        // Of all frames, the visible DataExchangeDialog is taken; if several matched, the last one
        // would win.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof DataExchangeDialog && frame.isVisible()) {
                window = (DataExchangeDialog) frame;
            }
        }
        assertTrue(window != null);
        assertEquals(DatabaseType.PCM72_ONLINE, window.exchangeEngine.getDatabaseType());

        // A second launcher on the same configuration wants the mutex port the first one still
        // holds.
        ServerLauncher second = new ServerLauncher();
        SettingsException refused = assertThrows(SettingsException.class, () -> second.start(conf.toString(), null));
        // With no frame given, the launcher counts as service mode, as this assertion requires.
        assertTrue(second.isServiceMode());
        assertEquals(ServerMessages.getInstance().getString("SboLauncher.Nie_mozna_otworzyc_portu_mutex"), refused.getMessage());
    }

    @Test
    void serviceStartsOnItsOwnConfigurationAndStops() throws Exception {
        // Saved so that user.dir is put back in finally, even when an assertion fails.
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.toString());
        try {
            // Its configuration is sbo.conf in the working folder, here with a free mutex port: the
            // default 45678 lies among Linux's ephemeral ports, which the tests' closed database
            // connections hold for a minute.
            Files.writeString(dir.resolve("sbo.conf"), "[Application]\nMutexPort=" + freePort() + "\n");
            SboWindowsServiceEntry.main(new String[] { "start" });
            // The service writes the place of its log into it.
            Path log = dir.resolve("log").resolve("sbolog.0");
            // The log file is the configured name with ".0" appended: sbolog becomes sbolog.0.
            assertTrue(Files.readString(dir.resolve("sbo.conf")).contains("EventLogFileName=" + dir.resolve("log").resolve("sbolog")));
            // The configuration names no format, so the exchange does not start.
            assertTrue(logged(log, ServerMessages.getInstance().getString("SboLauncher.Rozpoczecie_pracy_programu_serwer_backoffice")));
            assertTrue(logged(log, ServerMessages.getInstance().getString("TWindowDataExchange.Nie_wybrano_formatu_wymiany_danych")), log(log));

            // The padded, upper-case " STOP " is accepted as stop, as this call shows.
            SboWindowsServiceEntry.main(new String[] { " STOP " });
            assertTrue(logged(log, ServerMessages.getInstance().getString("SboLauncher.Stop_pracy_programu_serwer_Back_office")));
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    void withoutAConfigurationTheWindowAsksForItAndTheServiceRefusesAnOtherParameter() throws Exception {
        // System.out is captured because, without a configuration, main only prints its message;
        // it is restored in finally even if main throws.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        // Auto-flush and UTF-8 on both the writing and the decoding side, so the text compares
        // exactly.
        System.setOut(new java.io.PrintStream(text, true, StandardCharsets.UTF_8));
        try {
            ServerDataExchangeMainEntry.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the line ending that the printed message carries.
        assertEquals(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"),
                text.toString(StandardCharsets.UTF_8).trim());

        // An unrecognised argument fails with the not-recognised message followed directly by the
        // argument, here "restart".
        Exception refused = assertThrows(Exception.class, () -> SboWindowsServiceEntry.main(new String[] { "restart" }));
        assertEquals(ServerMessages.getInstance().getString("SboWindowsServiceEntry.Nie_rozpoznano_parametru") + "restart", refused.getMessage());
    }

    @Test
    void databasePageSavesTheConnectionItLoaded() throws Exception {
        // Values that differ from any default (port 5433, user kasa, SerialNo A1), so an unchanged
        // save must write back these very values.
        Path conf = config(dir, "[ExchangeEngine]\nDrivers=org.postgresql.Driver\nConnectString=jdbc:postgresql://dbhost:5433/shop\nUserName=kasa\nSerialNo=A1\n");
        ServerLauncher launcher = new ServerLauncher();
        launcher.start(conf.toString(), new Frame());

        // The third argument picks the section: 1 gives ExchangeEngine here, while 0 gives
        // Database in ServerSettingsPanelTest.
        ConnectionSettingsPanel page = new ConnectionSettingsPanel(new DataExchangeDialog(launcher), launcher.getConfig(), 1);
        page.save();

        // Reloaded from disk, so the assertions read what save wrote and not what the panel holds.
        SettingsStore saved = new SettingsStore(ParamsRegistry.load(conf.toString()));
        assertEquals("org.postgresql.Driver", saved.getString("ExchangeEngine", "Drivers", ""));
        assertEquals("jdbc:postgresql://dbhost:5433/shop", saved.getString("ExchangeEngine", "ConnectString", ""));
        assertEquals("kasa", saved.getString("ExchangeEngine", "UserName", ""));
        assertEquals("A1", saved.getString("ExchangeEngine", "SerialNo", ""));
    }

    /**
     * Runs the page's connection test and returns the message it shows, closing it.
     */
    private JOptionPane testConnection(String connectString) throws Exception {
        Path conf = config(dir, "[ExchangeEngine]\nDrivers=org.postgresql.Driver\nConnectString=" + connectString + "\nUserName=postgres\n");
        ServerLauncher launcher = new ServerLauncher();
        launcher.start(conf.toString(), new Frame());
        ConnectionSettingsPanel page = new ConnectionSettingsPanel(new DataExchangeDialog(launcher), launcher.getConfig(), 1);

        // The test runs on its own thread because its message dialog would block; this thread
        // waits through showing for a JDialog that holds a JOptionPane.
        Thread test = new Thread(new ConnectionTestTask(page));
        test.start();
        JDialog shown = showing(JDialog.class, d -> find(d, JOptionPane.class) != null);
        JOptionPane message = find(shown, JOptionPane.class);
        // Disposing on the event thread closes the dialog and lets the task thread finish; join
        // waits at most 10 seconds.
        EventQueue.invokeAndWait(shown::dispose);
        test.join(10000);
        return message;
    }

    @Test
    void connectionTestReadsTheRegistersOfTheDatabaseAndFailsOnAWrongPort() throws Exception {
        database = database("pcm72_test_", "/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql");
        // One register row, so the test has a register to read.
        sql(database, "insert into Pos (PosId, Name) values (1, 'Kasa 1')");

        JOptionPane ok = testConnection(SERVER + database + "?password=postgres");
        assertEquals(JOptionPane.INFORMATION_MESSAGE, ok.getMessageType());
        assertEquals(ServerMessages.getInstance().getString("TWindowDataExchange.Uzyskano_polaczenie_z_baza_dane_sa_poprawne"), ok.getMessage());

        // A port just freed has no server behind it, so the connection fails and the message is
        // the error prefix followed by its details.
        JOptionPane failed = testConnection("jdbc:postgresql://localhost:" + freePort() + "/" + database + "?password=postgres");
        assertEquals(JOptionPane.ERROR_MESSAGE, failed.getMessageType());
        assertTrue(failed.getMessage().toString().startsWith(ServerMessages.getInstance().getString("TWindowDataExchange.Blad_podczas_laczenia_z_baza")));
    }
}
