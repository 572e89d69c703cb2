/*
 * Builds each settings page from a SettingsStore or ServerConfig loaded from a temp file, changes
 * its fields, calls save and reloads the file to check what was written. Number fields reject
 * non-digit text and save an empty field as 0. An unchanged connect string is written back exactly
 * as read, and an indexed list keeps the index chosen.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ProgramDatabaseTest.findAll;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ConfigParamFactory;
import unnamed.NumberField;
import unnamed.ParamType;
import unnamed.ParamsRegistry;
import unnamed.PropertyReader;

/**
 * The settings pages of the data-exchange window: the target server's port and timeout are number
 * fields; the database page gives back the connection string that it read; the application page
 * offers an indexed list's choices.
 */
class ServerSettingsPanelTest {

    @TempDir
    Path dir;

    @Test
    void portAndTimeoutTakeOnlyDigitsAndAnEmptyFieldIsSavedAsZero() throws Exception {
        Path file = dir.resolve("sbo.conf");
        Files.writeString(file, "[StoreChainServer]\nServerIP=127.0.0.1\nServerPortNumber=1234\nServerTimeout=30\n");
        // The owner may be null; only the store is needed to load and save.
        ServerSettingsPanel panel = new ServerSettingsPanel(null, new SettingsStore(ParamsRegistry.load(file.toString())));
        List<NumberField> fields = findAll(panel, NumberField.class);
        // The fields are taken in the order found: port first, timeout second.
        NumberField port = fields.get(0);
        NumberField timeout = fields.get(1);
        assertEquals("1234", port.getText());
        assertEquals("30", timeout.getText());

        // Text with a non-digit is refused whole, so the previous value stays.
        port.setText("80a");
        assertEquals("1234", port.getText());
        port.setText("8080");
        timeout.setText("");
        panel.save();

        SettingsStore saved = new SettingsStore(ParamsRegistry.load(file.toString()));
        // Defaults of -1 make a missing key distinguishable from a saved 0.
        assertEquals(8080, saved.getInteger("StoreChainServer", "ServerPortNumber", -1));
        assertEquals(0, saved.getInteger("StoreChainServer", "ServerTimeout", -1));
    }

    @Test
    void aConnectStringWithoutAPortIsSavedAsItWasRead() throws Exception {
        Path file = dir.resolve("sbo.conf");
        Files.writeString(file, "[Database]\nDrivers=org.postgresql.Driver\nConnectString=jdbc:postgresql://localhost/pcm\nUserName=postgres\n");
        // Index 0 selects the Database section.
        new ConnectionSettingsPanel(null, new SettingsStore(ParamsRegistry.load(file.toString())), 0).save();

        SettingsStore saved = new SettingsStore(ParamsRegistry.load(file.toString()));
        assertEquals("jdbc:postgresql://localhost/pcm", saved.getString("Database", "ConnectString", ""));
    }

    @Test
    void anIndexedListParameterOffersItsChoicesAndKeepsThemWhenSaved() throws Exception {
        Path file = dir.resolve("sbo.conf");
        Files.writeString(file, "[Application]\nMutexPort=45678\n");
        ServerConfig config = new ServerConfig(ParamsRegistry.load(file.toString()), PropertyReader.createLogger("SBO", null));
        // An indexed list with default Ręczny at index 0 and two choices, Ręczny and Automatyczny.
        config.updateParam(ConfigParamFactory.create("Tryb", ParamType.vt_IndexedList, "Tryb", "Ręczny", 0, 0, "Ręczny", "Automatyczny"));
        ServerConfigPanel panel = new ServerConfigPanel(config);
        JComboBox<?> list = findAll(panel, JComboBox.class).get(0);
        assertEquals(2, list.getItemCount());
        list.setSelectedIndex(1);
        panel.save();

        // A new panel reads the saved choice back from the config.
        assertEquals(1, findAll(new ServerConfigPanel(config), JComboBox.class).get(0).getSelectedIndex());
        // The file stores the choice's index, 1, not its text.
        assertEquals(1, new SettingsStore(ParamsRegistry.load(file.toString())).getInteger("Application", "Tryb", -1));
    }
}
