/*
 * Drives the configuration window that AppContext.start opens on a background thread. Each test
 * first writes a temporary config file through config, then starts with a startup profile and
 * changes widgets of one page. It then saves through the window, the page or a button, and reads
 * the file back with a separate ConfigParams. Every Swing access goes through onEventThread, which
 * runs the job with invokeAndWait and hands its result or exception back to the test thread.
 * closeWindows disposes every window and shuts AppContext down after each test, so the next start
 * begins fresh.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.showing;

import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.paramconfig.ConfigParams;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;

/**
 * The local configuration window as the start with localconf opens it: its pages read the
 * configuration, and what they save is read back on the next start. Needs a display (Xvfb).
 */
class LocalConfWindowTest {

    /**
     * JUnit gives each test a fresh directory for the config file, the log and any other files a
     * test writes.
     */
    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        // Disposes every window the test opened, including file choosers and panel hosts, so none
        // stays alive into the next test.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        AppContext.shutdown();
    }

    /**
     * Every file starts with a LocalResources section holding log level INFO and a log file in the
     * temporary directory. extra is appended right after it, so it can continue that section, as
     * SerialPortDllPath does in the fiscal printer test, or open new sections.
     */
    private String config(String extra) throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLoggingLevel=INFO\nEventLogFile=" + dir.resolve("pos.log") + "\n" + extra);
        return file.toString();
    }

    /** Starts the local configuration on its own thread and hands back its window once shown. */
    private ConfigWindow start(String file, StartupProfile profile) throws Exception {
        // AppContext.start runs on a separate daemon thread, so the test thread stays free to wait
        // for the window and the JVM can exit even if start never returns. A SettingsException is
        // rethrown unchecked and ends only that thread.
        Thread starter = new Thread(() -> {
            try {
                AppContext.start(file, true, profile);
            } catch (SettingsException e) {
                throw new IllegalStateException(e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        // showing waits until a ConfigWindow is visible and returns it.
        return showing(ConfigWindow.class);
    }

    /**
     * A Callable lets a job both return a value and throw checked exceptions.
     */
    private static <T> T onEventThread(java.util.concurrent.Callable<T> job) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        // Jobs that only act return null.
        return result.get();
    }

    @Test
    void aChangedPageIsSavedAndReadBackOnTheNextStart() throws Exception {
        String file = config("");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            LocalConfPanel page = (LocalConfPanel) window.pages.get(0);
            // The file has no ReadConfigFromDb key, so the combo starts at index 0; index 1 is
            // saved as "Y", as asserted below.
            assertEquals(0, page.readConfigCombo.getSelectedIndex());
            page.readConfigCombo.setSelectedIndex(1);
            window.save();
            window.dispose();
            return null;
        });
        // A separate ConfigParams opened on the same path checks what save wrote to the file.
        assertEquals("Y", new ConfigParams(file, false).getString("LocalResources", "ReadConfigFromDb"));

        // AppContext was not shut down between the two starts; the second window is expected to
        // show the saved index 1.
        ConfigWindow next = start(file, StartupProfile.PosAdmin);
        assertEquals(1, (int) onEventThread(() -> ((LocalConfPanel) next.pages.get(0)).readConfigCombo.getSelectedIndex()));
        // With ReadConfigFromDb set to "Y", usesLocalSettings is expected to be false.
        assertFalse(AppContext.usesLocalSettings());
    }

    @Test
    void aLogLevelThatDoesNotParseIsSavedAsInfo() throws Exception {
        String file = config("");
        // "LOUD" is not a log level name, so the page is expected to write "INFO" instead.
        Files.writeString(Path.of(file), Files.readString(Path.of(file)).replace("EventLoggingLevel=INFO", "EventLoggingLevel=LOUD"));
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            // Saving the first page alone, without the window's save, writes the level.
            window.pages.get(0).save();
            window.dispose();
            return null;
        });
        assertEquals("INFO", new ConfigParams(file, false).getString("LocalResources", "EventLoggingLevel"));
    }

    @Test
    void theCashierChecksItsFiscalPrinterBeforeSaving() throws Exception {
        // The empty SerialPortDllPath continues the LocalResources section, and the printer port
        // is a path in the temporary directory that is never created.
        String file = config("SerialPortDllPath=\n[FiscalPrinter]\nPrimaryPrinter=ElzabOmega14\n[PrimaryFiscalPrinterParams]\nPort=" + dir.resolve("noport") + "\n");
        ConfigWindow window = start(file, StartupProfile.PcPos7);
        // a printer whose port does not open fails the check, which stops the save
        assertFalse(onEventThread(() -> window.fiscalPrinterPage.checkPrinterConfig()));
        onEventThread(() -> {
            // After choosing index 0 of the printer combo, the check is expected to pass.
            window.fiscalPrinterPage.primaryPrinterCombo.setSelectedIndex(0);
            return null;
        });
        assertTrue(onEventThread(() -> window.fiscalPrinterPage.checkPrinterConfig()));
    }

    @Test
    void theMatrixPrintersAppliedSequenceIsSavedAndACancelledOneIsNot() throws Exception {
        String file = config("");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            MatrixPrinterConfigPanel panel = window.matrixPrinterPanel;
            // Both hosts open the same panel object, so the second edit starts from whatever the
            // first one left in it.
            new PanelHost(window, panel).open();
            panel.boldSequenceField.setText("1B 47");
            // Apply keeps "1B 47". Cancel below drops "1B 48", so the window's save writes the
            // applied sequence.
            panel.applyButton.doClick();
            new PanelHost(window, panel).open();
            panel.boldSequenceField.setText("1B 48");
            panel.cancelButton.doClick();
            window.save();
            window.dispose();
            return null;
        });
        assertEquals("1B 47", new ConfigParams(file, false).getString("MatrixPrinter", "SeqBold"));
        // Apply takes space-separated hex bytes only
        assertTrue(window.matrixPrinterPanel.isValidHexSequence("1B 45"));
        // "G" is not a hex digit, so this sequence is refused.
        assertFalse(window.matrixPrinterPanel.isValidHexSequence("1B G5"));
    }

    @Test
    void theKitchenServersAreReadEditedAndSaved() throws Exception {
        String file = config("[KitchenServers]\nServerIds=1\nServer_1=10.0.0.5,9001,1,1\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            // The panel is built directly over the started context's config store instead of being
            // taken from the window's pages.
            KitchenServersPanel panel = new KitchenServersPanel(unnamed.AppContext.getInstance(), new ServerStore(AppContext.getConfigStore()));
            new PanelHost(window, panel);
            KitchenInstancePanel instance = panel.instancePanels.get(0);
            assertEquals("10.0.0.5", instance.ipField.getText());
            instance.ipField.setText("10.0.0.6");
            // Raising the count to 2 adds a second entry to stations, which is saved as Server_2.
            instance.countSpinner.setValue(2);
            // the new station takes its id as its port; given the first one's, one address has it twice
            instance.stations.get(1).portSpinner.setValue(9001);
            // saveStations copies the station fields into the store, so validateServers sees both
            // ports of the same address.
            instance.saveStations();
            assertEquals(ValidationError.ServerPortDuplicate, panel.validateServers());
            instance.stations.get(1).portSpinner.setValue(9002);
            // The listener is called with a null event and is expected to save both servers to the
            // file.
            new SaveButtonListener(panel).actionPerformed(null);
            return null;
        });
        ConfigParams saved = new ConfigParams(file, false);
        assertEquals("1,2", saved.getString("KitchenServers", "ServerIds"));
        // The address edited on the instance shows up in the second station's entry, together with
        // its port 9002.
        assertEquals("10.0.0.6,9002,2,1", saved.getString("KitchenServers", "Server_2"));
    }

    @Test
    void aKitchenServerWithoutAnInstanceIsSavedUnderItsOwnId() throws Exception {
        // The fourth value of Server_1 is empty; after saving it is expected to read 1, while the
        // third value stays 7.
        String file = config("[KitchenServers]\nServerIds=1\nServer_1=10.0.0.5,9001,7,\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            KitchenServersPanel panel = new KitchenServersPanel(unnamed.AppContext.getInstance(), new ServerStore(AppContext.getConfigStore()));
            new PanelHost(window, panel);
            KitchenInstancePanel instance = panel.instancePanels.get(0);
            instance.ipField.setText("10.0.0.6");
            instance.saveStations();
            // The store is saved directly, without the panel's save button listener.
            panel.serverStore.save();
            return null;
        });
        assertEquals("10.0.0.6,9001,7,1", new ConfigParams(file, false).getString("KitchenServers", "Server_1"));
    }

    @Test
    void theStoredCsTicketConnectionIsKeptWhenItsReaderIsChosen() throws Exception {
        String stored = "Port:COM7|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8";
        String file = config("[MagneticStripeReader]\nCSTicket_ConnectString=" + stored + "\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            for (ConfigPanel2 page : window.pages) {
                if (page instanceof MagneticReaderPanel) {
                    // The combo with exactly eight items is taken as the reader choice. After
                    // choosing index 2 and saving, the stored connect string must come back
                    // unchanged.
                    ProgramDatabaseTest.find(page.getPanel(), javax.swing.JComboBox.class, c -> c.getItemCount() == 8).setSelectedIndex(2);
                    page.save();
                }
            }
            window.dispose();
            return null;
        });
        assertEquals(stored, new ConfigParams(file, false).getString("MagneticStripeReader", "CSTicket_ConnectString"));
    }

    @Test
    void theLoyaltySystemsChosenAndTheirSettingsAreSaved() throws Exception {
        // DefaultLoyalty is already listed, so ticking PCLoyalty is expected to save both names,
        // in that order.
        String file = config("[Application]\nLoyaltyService=DefaultLoyalty\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            LoyaltySettingsPanel page = null;
            for (ConfigPanel2 each : window.pages) {
                if (each instanceof LoyaltySettingsPanel) {
                    page = (LoyaltySettingsPanel) each;
                }
            }
            assertFalse(page.pcLoyaltyCheck.isSelected());
            page.pcLoyaltyCheck.setSelected(true);
            // checking the box enables the system's settings
            assertTrue(page.pcLoyaltyPanel.isEnabled());
            // Only the ImportDiscountRules editor is set; its value is saved under the
            // PCLoyaltyService section.
            for (ParameterEditor editor : page.pcLoyaltyPanel.getEditors()) {
                if (editor.getParameter().getName().equals("ImportDiscountRules")) {
                    editor.field.setText("1");
                }
            }
            page.save();
            window.dispose();
            return null;
        });
        ConfigParams saved = new ConfigParams(file, false);
        // LoyaltyService holds several values and is read back as an array.
        assertArrayEquals(new String[] { "DefaultLoyalty", "PCLoyalty" }, saved.readParamAsStrings("Application", "LoyaltyService"));
        assertEquals("1", saved.getString("PCLoyaltyService", "ImportDiscountRules"));
    }

    @Test
    void theCardTerminalServiceChosenIsSaved() throws Exception {
        String file = config("[Application]\nCardPayment=None\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            CardPaymentConfigPanel page = null;
            for (ConfigPanel2 each : window.pages) {
                if (each instanceof CardPaymentConfigPanel) {
                    page = (CardPaymentConfigPanel) each;
                }
            }
            // the first service, Upos, needs the full version, which the licence does not give;
            // the fourth, UposDemo, needs none
            assertFalse(page.serviceCheckBoxes[0].isEnabled());
            // Index 3 is the fourth checkbox; clicking it replaces None as the saved CardPayment
            // value.
            page.serviceCheckBoxes[3].doClick();
            page.save();
            window.dispose();
            return null;
        });
        assertEquals("UposDemo", new ConfigParams(file, false).getString("Application", "CardPayment"));
    }

    @Test
    void aCardTerminalServiceDeselectedStaysDeselectedWhenTheWindowOpensAgain() throws Exception {
        // With multiple services allowed, CardPayment holds the first service and CardPayment_1
        // the second. Clicking the fourth checkbox deselects UposDemo.
        String file = config("[Application]\nMultipleCardPaymentServices=Y\nCardPayment=Celto\nCardPayment_1=UposDemo\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            for (ConfigPanel2 each : window.pages) {
                if (each instanceof CardPaymentConfigPanel) {
                    ((CardPaymentConfigPanel) each).serviceCheckBoxes[3].doClick();
                    each.save();
                }
            }
            window.dispose();
            return null;
        });
        ConfigParams saved = new ConfigParams(file, false);
        assertEquals("Celto", saved.getString("Application", "CardPayment"));
        // An empty result covers both a removed key and an empty value.
        assertEquals("", saved.readParamAsStringWithDefault("Application", "CardPayment_1", ""));
    }

    @Test
    void theDataExchangePageSavesTheFormatTheServerAndThePcMarketConnection() throws Exception {
        String file = config("[StoreChainServer]\nServerIP=10.0.0.9\n");
        ConfigWindow window = start(file, StartupProfile.PosAdmin);
        onEventThread(() -> {
            ExchangeSettingsPanel page = null;
            for (ConfigPanel2 each : window.pages) {
                if (each instanceof ExchangeSettingsPanel) {
                    page = (ExchangeSettingsPanel) each;
                }
            }
            // With the format the page starts with, the address field is disabled.
            assertFalse(page.serverIpField.isEnabled());
            // PC-Market 7.2 through the exchange server enables the server's address
            page.formatCombo.setSelectedIndex(3);
            page.remoteServerCombo.setSelectedIndex(0);
            assertTrue(page.serverIpField.isEnabled());
            // an address left empty keeps the one saved
            page.serverIpField.setText("");
            page.serverPortField.setText("59999");
            JTable table = ProgramDatabaseTest.find(page.getPanel(), JTable.class);
            // Row 1, column 1 of the page's table holds the connection string that is saved as
            // ConnectString.
            table.setValueAt("jdbc:postgresql://localhost:5432/pcm72", 1, 1);
            window.save();
            window.dispose();
            return null;
        });
        ConfigParams saved = new ConfigParams(file, false);
        assertEquals("Pcm72", saved.getString("ExchangeEngine", "DataFormat"));
        assertEquals("Y", saved.getString("ExchangeEngine", "Pcm72ViaRemoteServer"));
        assertEquals("jdbc:postgresql://localhost:5432/pcm72", saved.getString("ExchangeEngine", "ConnectString"));
        assertEquals("10.0.0.9", saved.getString("StoreChainServer", "ServerIP"));
        assertEquals("59999", saved.getString("StoreChainServer", "ServerPortNumber"));
        // the PC-Market format makes the operators' list read-only
        assertEquals("Y", saved.getString("Application", "ReadOnlyListOperator"));
    }

    @Test
    void theLabelPrintersFormatFileChosenIsAppliedToTheConfiguration() throws Exception {
        String file = config("");
        // An empty file serves as the chosen format; only its path is saved.
        Path format = Files.writeString(dir.resolve("cena.lbl"), "");
        ConfigWindow window = start(file, StartupProfile.PcPos7);
        // The page is looked up on the event thread and returned for use outside it.
        ConfigDialog page = onEventThread(() -> {
            for (ConfigPanel2 each : window.pages) {
                if (each instanceof ConfigDialog) {
                    return (ConfigDialog) each;
                }
            }
            return null;
        });
        // The click opens a file chooser dialog and may not return until that dialog closes. It is
        // therefore queued with invokeLater, and the test waits for the chooser window instead.
        EventQueue.invokeLater(() -> ProgramDatabaseTest.find(page.getPanel(), javax.swing.JButton.class,
                MessagesBundle.getInstance().getString("ConfigDialog.Format_etykiety")).doClick());
        // The chooser is whichever visible window contains a JFileChooser.
        Window chooser = showing(Window.class, w -> ProgramDatabaseTest.find(w, javax.swing.JFileChooser.class) != null);
        onEventThread(() -> {
            javax.swing.JFileChooser files = ProgramDatabaseTest.find(chooser, javax.swing.JFileChooser.class);
            files.setSelectedFile(format.toFile());
            // approveSelection closes the chooser as an accepted choice, letting the button's
            // handler continue with the selected file.
            files.approveSelection();
            return null;
        });
        onEventThread(() -> {
            assertEquals("cena.lbl", page.labelFormatNameLabel.getText());
            // The page's save button is clicked, so the save runs through the button's own
            // handler.
            ProgramDatabaseTest.find(page.getPanel(), javax.swing.JButton.class, MessagesBundle.getInstance().getString("ConfigWindow.Zapisz")).doClick();
            return null;
        });
        // The configuration gets the full path, while the label shows only the file name.
        assertEquals(format.toString(), new ConfigParams(file, false).getString("LabelPrinter", "FormatFileName"));
    }
}
