/*
 * Checks that loading the configuration through ServerConfig appends a missing MutexPort default
 * of 45678 to the file while keeping its existing lines and comment. It also checks that a value
 * stored in the file is read back in place of the default.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ParamsRegistry;

/**
 * The server's parameters as its start reads them from the configuration file.
 */
class ServerConfigStoreTest {

    @TempDir
    Path dir;

    @Test
    void startWritesMissingDefaultsBackAndReadsStoredValues() throws Exception {
        Path file = dir.resolve("sbo.conf");
        // A comment line and one Application key, but no MutexPort, so the default has to be
        // added.
        Files.writeString(file, "; server\n[Application]\nAskOnAppEnd=N\n");

        assertEquals(45678, new ServerConfig(ParamsRegistry.load(file.toString()), null).getMutexPort());
        String written = Files.readString(file);
        assertTrue(written.startsWith("; server\n[Application]\nAskOnAppEnd=N\n"), written);
        assertTrue(written.contains("\nMutexPort=45678\n"), written);

        // The written file is edited and loaded again, so 5000 can come only from the file.
        Files.writeString(file, written.replace("MutexPort=45678", "MutexPort=5000"));
        assertEquals(5000, new ServerConfig(ParamsRegistry.load(file.toString()), null).getMutexPort());
    }
}
