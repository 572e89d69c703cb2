/*
 * Starts the PosAdmin profile in this JVM on a new database. Its configuration adds a
 * [SoftwareUpdate] section that points at a local HttpServer serving an empty jar stamped with a
 * chosen Implementation-Version. One test expects a newer jar to be saved in LocalDir. The other,
 * with OnlyUpgradeAllowed set, counts requests to show that a jar of the running version is read
 * once and not saved. After each test, the context is shut down, windows are disposed, the server
 * is stopped and the database is dropped.
 */
package pl.com.galnolix.pcpos7.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The software update that each start runs: a newer version at the address that the
 * configuration names on this machine is downloaded into its folder. Needs PostgreSQL on
 * localhost:5432 (user and password postgres).
 */
class SoftwareUpdateStartTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database = null;
    private HttpServer http = null;

    @AfterEach
    void stop() throws Exception {
        AppContext.shutdown();
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        if (http != null) {
            http.stop(0);
        }
        if (database != null) {
            sql("postgres", "drop database " + database + " with (force)");
        }
    }

    private static void sql(String db, String command) throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    private static byte[] jar(String version) throws Exception {
        // The jar holds nothing but its manifest, so Implementation-Version is the only thing that
        // tells one jar from another.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new JarOutputStream(bytes, manifest).close();
        return bytes.toByteArray();
    }

    private String config(String remoteUrl, Path localDir) throws Exception {
        database = "pcpos_update_" + System.nanoTime();
        sql("postgres", "create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log")
                + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + SERVER + database + "?password=postgres\nUserName=postgres\n"
                + "[SoftwareUpdate]\nRemoteUrl=" + remoteUrl + "\nLocalDir=" + localDir + "\nCheckInterval=1\n");
        return file.toString();
    }

    @Test
    void aNewerVersionAtTheAddressIsDownloadedAtStart() throws Exception {
        byte[] update = jar("7.1.0");
        // Port 0 lets the system choose a free port, which the URL built below reads back with
        // getPort.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // the register's own folder (pos_0) has no update, so the common one is taken
        http.createContext("/updates/pcpos7.jar", exchange -> {
            // The length is sent before the body, and close ends the exchange once the bytes are
            // written.
            exchange.sendResponseHeaders(200, update.length);
            exchange.getResponseBody().write(update);
            exchange.close();
        });
        http.start();
        Path localDir = Files.createDirectory(dir.resolve("update"));
        AppContext.start(config("http://localhost:" + http.getAddress().getPort() + "/updates/pcpos7.jar", localDir), StartupProfile.PosAdmin);

        Path downloaded = localDir.resolve("pcpos7.jar");
        // await keeps checking until the download has written the file.
        await(() -> Files.exists(downloaded));
    }

    @Test
    void anUpdateThatIsNotNewerIsNotDownloadedWhenOnlyUpgradesAreAllowed() throws Exception {
        // This is the same version as the running program, so the jar is not newer.
        byte[] update = jar(AppContext.getVersion());
        AtomicInteger requests = new AtomicInteger();
        CountDownLatch checked = new CountDownLatch(1);
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/updates/pcpos7.jar", exchange -> {
            requests.incrementAndGet();
            checked.countDown();
            exchange.sendResponseHeaders(200, update.length);
            exchange.getResponseBody().write(update);
            exchange.close();
        });
        http.start();
        Path localDir = Files.createDirectory(dir.resolve("update"));
        String file = config("http://localhost:" + http.getAddress().getPort() + "/updates/pcpos7.jar", localDir);
        // The line is appended after the last section of the file, so it falls into
        // [SoftwareUpdate].
        Files.writeString(Path.of(file), Files.readString(Path.of(file)) + "OnlyUpgradeAllowed=Y\n");
        AppContext.start(file, StartupProfile.PosAdmin);

        // the updater reads the version at the address, and a download would ask for the file again
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        // The extra second gives a download time to make its own request before the count is read.
        Thread.sleep(1000);
        assertEquals(1, requests.get());
        // One request and no file means the version was read but nothing was downloaded.
        assertFalse(Files.exists(localDir.resolve("pcpos7.jar")));
    }
}
