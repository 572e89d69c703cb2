/*
 * Starts the program entries the way a user does. run launches a class in a separate java process
 * in the temporary folder and returns its merged output; it is used for entries that end by
 * themselves. The window tests instead call main here and look for a showing MainAppFrame. config
 * writes pcpos7.conf on either a newly created database or one that does not exist, and the event
 * log is read from its first rotated file.
 */
package pl.com.galnolix.pcpos7.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;
import static unnamed.ProgramDatabaseTest.showing;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ConfigWindow;
import unnamed.MainAppFrame;

/**
 * The jobs of the program entries, run as a user runs them: in a JVM of their own where the
 * program ends itself, here where it opens its window. Needs PostgreSQL on localhost:5432
 * (user and password postgres) and, for the windows, a display (Xvfb).
 */
class ProgramStartTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    /**
     * The field stays null unless config(true) created a database, so the cleanup drops only a
     * database the test made.
     */
    private String database = null;

    @AfterEach
    void dropDatabase() throws Exception {
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
        // The main-window test also shuts the context down between entries, so each start begins
        // on a stopped context.
        AppContext.shutdown();
        if (database != null) {
            sql("postgres", "drop database " + database + " with (force)");
        }
    }

    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    /** A configuration in the test folder, on a new database when withDatabase, else on none. */
    private String config(boolean withDatabase) throws Exception {
        // The default names a database that does not exist, so programs started on it fail to
        // connect and report that.
        String connect = SERVER + "nosuchdatabase?password=postgres";
        if (withDatabase) {
            database = "pcpos_test_" + System.nanoTime();
            sql("postgres", "create database " + database);
            connect = SERVER + database + "?password=postgres";
        }
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLoggingLevel=INFO\nEventLogFile=" + dir.resolve("pos.log")
                + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + connect + "\nUserName=postgres\n");
        return file.toString();
    }

    private String log() throws IOException {
        // the event log rotates, so its first file has generation 0
        return Files.readString(dir.resolve("pos.log.0"));
    }

    /** Runs a program in its own JVM in the test folder; its output, both streams. */
    private String run(Class<?> program, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                program.getName()));
        command.addAll(Arrays.asList(args));
        // redirectErrorStream merges standard error into standard output, so the returned text
        // holds both streams; the working folder is the test folder.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read only after the process ends, and a program still running after 60
        // seconds fails the test.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the program did not end");
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Calls the entry here and waits until the event thread has run its start. */
    private static MainAppFrame openWindow(Runnable entry) throws Exception {
        entry.run();
        // An empty invokeAndWait returns only after every event queued before it has run, so a
        // window the entry scheduled is showing by then; null means none was.
        EventQueue.invokeAndWait(() -> { });
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MainAppFrame && frame.isShowing()) {
                return (MainAppFrame) frame;
            }
        }
        return null;
    }

    @Test
    void withoutArgumentsEachProgramAsksForTheConfigurationFile() throws Exception {
        assertTrue(run(PcPos7MainEntry.class).contains("Plik konfiguracyjny nie zostal zdefiniowany"));
        // The cashier entry is checked against its literal text, and the other two entries through
        // their bundle keys.
        assertTrue(run(PosAdminMainEntry.class).contains(
                MessageBundle.getInstance().getString("PosAdminMainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany")));
        assertTrue(run(PcPos7ParamEntry.class).contains(
                MessageBundle.getInstance().getString("PcPos7ParamEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany")));
    }

    @Test
    void i18dumpWritesEveryBundleKeyWithItsText() throws Exception {
        run(PcPos7MainEntry.class, "i18dump=" + dir.resolve("texts.txt"));
        List<String> lines = Files.readAllLines(dir.resolve("texts.txt"));
        // Keys are grouped under a bracketed bundle name, so the cashier's key must come after its
        // bundle's header line.
        int section = lines.indexOf("[pl.com.galnolix.pcpos7.application.main.messages]");
        assertTrue(section >= 0);
        assertTrue(lines.indexOf("PcPos7MainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany=Plik konfiguracyjny nie zostal zdefiniowany") > section);
        assertTrue(lines.contains("[unnamed.translations]"));
    }

    @Test
    void i18verifyReportsTheKeysMissingOnEitherSide() throws Exception {
        Path file = dir.resolve("texts.txt");
        // The dump is written here in this JVM and then read back by the child's i18verify.
        AppContext.dumpI18n(file.toString());
        List<String> lines = new ArrayList<>(Files.readAllLines(file));
        // one key of the cashier's bundle replaced by a key that no bundle has
        lines.set(lines.indexOf("PcPos7MainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany=Plik konfiguracyjny nie zostal zdefiniowany"), "Nowe.Okno=Nowe okno");
        Files.write(file, lines);

        String out = run(PcPos7MainEntry.class, "i18verify=" + file);

        String bundle = "pl.com.galnolix.pcpos7.application.main.messages ";
        // Exactly two lines: first the key that only the file has, then the key that only the
        // bundles have.
        assertEquals(List.of(
                "Brak klucza w pakietach komunikatow " + bundle + "Nowe.Okno",
                "Brak klucza w pliku " + bundle + "PcPos7MainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"),
                out.lines().toList());
    }

    @Test
    void systemoutSendsBothStreamsToTheFile() throws Exception {
        String out = run(PcPos7MainEntry.class, config(false), "systemout=" + dir.resolve("out.txt"));
        // Nothing reaches the child's own output; the connection failure appears in the file
        // instead.
        assertEquals("", out);
        assertTrue(Files.readString(dir.resolve("out.txt")).contains("Blad polaczenia z baza danych"));
    }

    @Test
    void langTakesTheTextsOfThatLanguage() throws Exception {
        // the texts of language xx ship with the tests
        assertTrue(run(PcPos7MainEntry.class, config(false), "lang=xx").contains("xx: database connection failed"));
    }

    @Test
    void localconfOpensTheLocalConfigurationWithoutTheDatabase() throws Exception {
        // localconf runs in this JVM. Its window is disposed on the event thread, and the log must
        // then show the end without ever mentioning the database.
        PosAdminMainEntry.main(new String[] {config(false), "localconf", "configprofile=kasa2"});
        EventQueue.invokeAndWait(showing(ConfigWindow.class)::dispose);
        // the start ends once its window is closed
        await(() -> log().contains("Zakonczenie pracy programu"));
        assertTrue(log().contains("Rozpoczecie pracy programu PosAdmin"));
        assertTrue(log().contains("Profil konfiguracji kasa2"));
        assertFalse(log().contains("baza danych"));
    }

    @Test
    void aktCreatesTheSchemaAndRunsAgainOnIt() throws Exception {
        String config = config(true);
        run(PcPos7MainEntry.class, config, "akt");
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             ResultSet r = c.createStatement().executeQuery("select count(*) from Config")) {
            assertTrue(r.next());
        }
        // a second update runs on the database that has the schema already
        run(PosAdminMainEntry.class, config, "akt");
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts every occurrence. Two means both runs logged the update.
        assertEquals(2, log().split("Baza danych zaktualizowana do wersji 7.0.0", -1).length - 1);
    }

    @Test
    void eachProgramOpensItsMainWindowOnAnUpdatedDatabase() throws Exception {
        String config = config(true);
        // The schema is created once and the context stopped, so each entry below opens on an
        // existing schema. Each window is disposed and the context shut down before the next
        // entry.
        AppContext.startDatabase(config);
        AppContext.shutdown();

        MainAppFrame cashier = openWindow(() -> PcPos7MainEntry.main(new String[] {config}));
        assertEquals("PcPos7 7.0.0", cashier.getTitle());
        cashier.dispose();
        AppContext.shutdown();

        MainAppFrame admin = openWindow(() -> PosAdminMainEntry.main(new String[] {config}));
        assertEquals("PosAdmin 7.0.0", admin.getTitle());
        admin.dispose();
        AppContext.shutdown();

        MainAppFrame param = openWindow(() -> PcPos7ParamEntry.main(new String[] {config}));
        assertEquals("PcPos7 Param Config 7.0.0", param.getTitle());
    }

    @Test
    void applicationInfoWritesProductionDateAndVersion() throws Exception {
        Path file = dir.resolve("info.txt");
        // The plain form writes two key-value lines; the Ant form writes the date without dots and
        // the version as properties of an Ant project.
        PcPos7ApplicationInfo.main(new String[] {file.toString()});
        assertEquals(List.of("ProductionDate: 2026.12.16", "Version: 7.0.0"), Files.readAllLines(file));

        PcPos7ApplicationInfoAnt.main(new String[] {file.toString()});
        assertEquals(List.of("<project>", "<property name=\"ProductionDate\" value=\"20261216\"/>",
                "<property name=\"ApplicationVersion\" value=\"7.0.0\"/>", "</project>"), Files.readAllLines(file));
    }

    @Test
    void heartbeatTestPrintsTheTimeStamp() throws Exception {
        // System.out is swapped for a buffer and restored in finally even if the program throws.
        // The stamp must be a dotted date, then T, then the time with milliseconds.
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true, StandardCharsets.UTF_8));
        try {
            pl.com.galnolix.posvimana.TPosVimanaTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(text.toString(StandardCharsets.UTF_8).trim().matches("\\d{4}\\.\\d{2}\\.\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
    }
}
