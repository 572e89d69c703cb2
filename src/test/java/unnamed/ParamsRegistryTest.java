package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the configuration file: flags, conversions, missing keys and files.
 */
class ParamsRegistryTest {

    @TempDir
    Path dir;

    @Test
    void flagsAreYAndN() throws Exception {
        Path file = dir.resolve("a.conf");
        Files.writeString(file, "[UiNonFood]\nUseVirtualKeyboard=Y\nShowClock=n\n");
        ConfigStore2 store = ParamsRegistry.load(file.toString());

        assertTrue(store.getBoolean("uinonfood", "usevirtualkeyboard", false));
        assertFalse(store.getBoolean("UiNonFood", "ShowClock", true));
        assertTrue(store.getBoolean("UiNonFood", "AutoLock", true));
        store.setBoolean("UiNonFood", "ShowClock", true);

        assertEquals("[UiNonFood]\nUseVirtualKeyboard=Y\nShowClock=Y\nAutoLock=Y\n", Files.readString(file));
    }

    @Test
    void missingOrUnreadableValues() throws Exception {
        Path file = dir.resolve("missing").resolve("b.conf");
        ConfigStore2 store = ParamsRegistry.load(file.toString());

        assertThrows(SettingsException.class, () -> store.getString("Database", "ConnectString"));
        store.setAutoSave(false);
        store.setString("Database", "Refresh", "often");
        assertEquals(30, store.getInt("Database", "Refresh", 30));
        assertEquals("30", store.getString("Database", "Refresh"));
        assertArrayEquals(new byte[] {0x1B, (byte) 0xFF}, store.getBytes("Display", "Init", new byte[] {0x1B, (byte) 0xFF}));
        assertEquals("1B FF", store.getString("Display", "Init"));
        assertThrows(SettingsException.class, store::save);
    }
}
