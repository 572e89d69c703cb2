package pl.com.galnolix.pcpos7.application.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.stream.Stream;

import unnamed.AppInfo;
import unnamed.AppLogger;
import unnamed.Authorizer;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.ConfigStore2;
import unnamed.EventManager;
import unnamed.LicenseStatus;
import unnamed.LoggerInitException;
import unnamed.ParamsRegistry;
import unnamed.PropertyReader;
import unnamed.ScreenStack;
import unnamed.SettingsException;

/**
 * Static context of the running program: its configuration, event log, database and application.
 * The entries start it from the configuration file named by their first argument.
 */
public class AppContext {

    private static final String VERSION = "7.0.0";

    /** Day on which this version was produced. */
    private static final CalendarDate PRODUCTION_DATE = CalendarDates.of(2026, 12, 16);

    /** Schema of the database, run by the database update (akt). */
    private static final String DATABASE_SCRIPT = "database.sql";

    private static final AppContext instance = new AppContext();
    private static final Licenses licenses = new Licenses();

    private static String language = "";
    private static String configProfile = "";
    private static StartupProfile startupProfile = null;
    private static ConfigStore2 configStore = null;
    private static AppLogger logger = null;
    private static Connection connection = null;
    private static PosApplication application = null;

    /** The check of the operator's rights; while none is installed every function is available. */
    private static Authorizer accessControl = null;

    /** The plug-ins that a loader beside the program hands in; none is loaded here. */
    private static PluginRegistry plugins = null;

    /** Inputs of the devices; the sale screens' part gives them their listeners. */
    private static final ScreenStack scannerInput = new ScreenStack() { };
    private static final EventManager cardReaderInput = new EventManager() { };

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Language of the texts; an empty code keeps the language of the system.
     */
    public static void setLanguage(String lang) {
        language = lang;
        if (lang.length() > 0) {
            Locale.setDefault(new Locale(lang));
        }
    }

    public static void setConfigProfile(String profile) {
        configProfile = profile;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * The version as numbers, for example {7, 0, 0}.
     */
    public static int[] getVersionAsIntTab() {
        String[] parts = VERSION.split("[.]");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    public static CalendarDate getProductionDate() {
        return PRODUCTION_DATE;
    }

    public static AppLogger getLogger() {
        return logger;
    }

    /** The configuration of the started program; null before one is read. */
    public static ConfigStore2 getConfigStore() {
        return configStore;
    }

    /**
     * True while the settings of the screens are kept on this machine; false when the
     * configuration reads them from the database (LocalResources/ReadConfigFromDb).
     */
    public static boolean usesLocalSettings() {
        return configStore == null || !configStore.getBoolean("LocalResources", "ReadConfigFromDb", false);
    }

    /** The scanner input that the panel on top listens to. */
    public static ScreenStack Y() {
        return scannerInput;
    }

    /** The card reader input that the panel on top listens to. */
    public static EventManager aa() {
        return cardReaderInput;
    }

    public static Licenses getLicenses() {
        return licenses;
    }

    /**
     * Readies the context for a program that reads its own configuration and keeps its own log,
     * as the data-exchange server does. The context's parts make themselves on first use, so
     * nothing is opened here.
     */
    public static void initialize() {
    }

    public static Authorizer getAccessControl() {
        return accessControl;
    }

    public static Authorizer getAuthorization() {
        return getAccessControl();
    }

    public static boolean hasPlugins() {
        return plugins != null;
    }

    public static PluginRegistry getPlugins() {
        return plugins;
    }

    public static boolean isGastroModeEnabled() {
        return licenses.getStatus(LicensedModule.GASTRO) == LicenseStatus.AVAILABLE;
    }

    public static boolean isGastroMode() {
        return isGastroModeEnabled();
    }

    public static boolean isCashierShiftEnabled() {
        return licenses.getStatus(LicensedModule.CASHIER_SHIFTS) == LicenseStatus.AVAILABLE;
    }

    public static boolean isSelfServiceAllowed() {
        return licenses.getStatus(LicensedModule.SELF_SERVICE) == LicenseStatus.AVAILABLE;
    }

    public static boolean isInvoiceVatEnabled() {
        return licenses.getStatus(LicensedModule.INVOICE_VAT) == LicenseStatus.AVAILABLE;
    }

    /**
     * Gastro shifts start without a receipt by default on the GastronomNet terminals.
     */
    public static boolean isNoReceiptShiftDefault() {
        return startupProfile == StartupProfile.PcPos7GastronomNet;
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(VERSION);
    }

    /**
     * Readies the folder in which a program keeps the serialized copies of its data; it is made
     * when missing.
     */
    public static void initSerialization(String workingDir, AppLogger log) throws IOException {
        File dir = new File(workingDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(workingDir);
        }
        log.log(Level.FINE, workingDir);
    }

    /**
     * The link settings and list builder kept in the ConfigList section of the configuration;
     * null before a configuration is read.
     */
    public static ConfigListBuilder getConfigList() {
        return configStore == null ? null : new ConfigListBuilder(configStore, "ConfigList");
    }

    public static PosApplication getApplication() {
        return application;
    }

    /**
     * Reads the configuration, opens the event log and the database: the start of every program
     * before its main window.
     */
    public static void start(String fileName, StartupProfile profile) throws SettingsException {
        start(fileName, false, profile);
    }

    /**
     * With localConf only the configuration and the event log are opened, for the local
     * configuration, so that it runs also while the database cannot be reached.
     */
    public static void start(String fileName, boolean localConf, StartupProfile profile) throws SettingsException {
        startupProfile = profile;
        openConfiguration(fileName);
        if (localConf) {
            return;
        }
        openDatabase();
        application = new PosApplication(profile);
    }

    public static void initApplication(String fileName, StartupProfile profile) throws SettingsException {
        start(fileName, profile);
    }

    /**
     * Opens the main window of the started program.
     */
    public void finishStartup() {
        application.run();
    }

    /**
     * Without the main window only the local configuration starts.
     */
    public static void startApplication(String fileName, boolean mainWindow, StartupProfile profile) throws SettingsException {
        start(fileName, !mainWindow, profile);
        if (mainWindow) {
            application.run();
        }
    }

    /**
     * Creates or updates the database that the configuration names.
     */
    public static void startDatabase(String fileName) throws SettingsException {
        openConfiguration(fileName);
        openDatabase();
        updateDatabase();
    }

    public static void shutdownApplication(String fileName) throws SettingsException {
        startDatabase(fileName);
    }

    /**
     * Closes the database and the event log.
     */
    public static void shutdown() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            connection = null;
        }
        if (logger != null) {
            logger.log(Level.INFO, text("AppContext.Zakonczenie_pracy_programu"));
            for (java.util.logging.Handler handler : logger.getHandlers()) {
                handler.close();
            }
        }
        application = null;
    }

    public static void exitApplication() {
        shutdown();
        System.exit(0);
    }

    private static String text(String key) {
        return MessageBundle.getInstance().getString(key);
    }

    private static void openConfiguration(String fileName) throws SettingsException {
        configStore = ParamsRegistry.load(fileName);

        // The level defaults to INFO; a name that does not parse keeps INFO.
        Level level = Level.INFO;
        try {
            level = Level.parse(configStore.getString("LocalResources", "EventLoggingLevel", "INFO"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Without a file named, the log goes to log/pcpos7 under the current directory.
        String logFileName = configStore.getString("LocalResources", "EventLogFile", "");
        if (logFileName.length() == 0) {
            File logDir = new File(System.getProperty("user.dir"), "log");
            logDir.mkdirs();
            logFileName = new File(logDir, "pcpos7").getPath();
        }
        try {
            logger = PropertyReader.createLogger("pl.com.galnolix.pcpos.log", logFileName, 1024 * 1024, 32, level);
        } catch (LoggerInitException e) {
            throw new SettingsException(text("AppContext.Blad_inicjalizacji_logu_zdarzen"), e);
        }
        logger.log(Level.INFO, text("AppContext.Rozpoczecie_pracy_programu") + " " + (startupProfile == null ? "" : startupProfile.name()));
        logger.log(Level.INFO, text("AppContext.Wersja") + " " + VERSION);
        logger.log(Level.INFO, text("AppContext.Wersja_jvm") + " " + System.getProperty("java.version"));
        logger.log(Level.INFO, text("AppContext.Jezyk") + " " + language);
        logger.log(Level.INFO, text("AppContext.Profil_konfiguracji") + " " + configProfile);
    }

    /**
     * Connects to the database of the Database section: driver class, connect string and user.
     */
    private static void openDatabase() throws SettingsException {
        String driver = configStore.getString("Database", "Drivers", "org.postgresql.Driver");
        String connectString = configStore.getString("Database", "ConnectString", "");
        String userName = configStore.getString("Database", "UserName", "");
        try {
            Class.forName(driver);
            Properties properties = new Properties();
            if (userName.length() > 0) {
                properties.setProperty("user", userName);
            }
            connection = DriverManager.getConnection(connectString, properties);
        } catch (ClassNotFoundException | SQLException e) {
            logger.log(Level.SEVERE, text("AppContext.Blad_polaczenia_z_baza_danych"), e);
            throw new SettingsException(text("AppContext.Blad_polaczenia_z_baza_danych"), e);
        }
        logger.log(Level.INFO, text("AppContext.Polaczono_z_baza_danych"));
    }

    /**
     * Runs the schema script, whose statements may all run again on an existing database.
     */
    private static void updateDatabase() throws SettingsException {
        try (InputStream in = AppContext.class.getResourceAsStream(DATABASE_SCRIPT);
             Statement statement = connection.createStatement()) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
            for (String sql : script.split(";")) {
                if (sql.trim().length() > 0) {
                    statement.execute(sql);
                }
            }
        } catch (IOException | SQLException e) {
            logger.log(Level.SEVERE, text("AppContext.Blad_aktualizacji_bazy_danych"), e);
            throw new SettingsException(text("AppContext.Blad_aktualizacji_bazy_danych"), e);
        }
        logger.log(Level.INFO, text("AppContext.Baza_danych_zaktualizowana_do_wersji") + " " + VERSION);
    }

    /**
     * Writes the text of every key of every message bundle to the file, bundle by bundle:
     * a line [bundle] and then key=text lines.
     */
    public static void dumpI18n(String fileName) {
        try (PrintWriter out = new PrintWriter(fileName, StandardCharsets.UTF_8)) {
            for (String name : findBundles()) {
                ResourceBundle bundle = ResourceBundle.getBundle(name);
                out.println("[" + name + "]");
                for (String key : new TreeSet<>(bundle.keySet())) {
                    out.println(key + "=" + bundle.getString(key).replace("\n", "\\n"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the keys of a file written by dumpI18n with the bundles and prints those that the
     * bundles lack and those that the file lacks.
     */
    public static void verifyI18n(String fileName) {
        try {
            TreeSet<String> fileKeys = new TreeSet<>();
            String section = "";
            for (String line : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1);
                } else if (line.indexOf('=') > 0) {
                    fileKeys.add(section + " " + line.substring(0, line.indexOf('=')));
                }
            }
            TreeSet<String> bundleKeys = new TreeSet<>();
            for (String name : findBundles()) {
                for (String key : ResourceBundle.getBundle(name).keySet()) {
                    bundleKeys.add(name + " " + key);
                }
            }
            for (String key : fileKeys) {
                if (!bundleKeys.contains(key)) {
                    System.out.println(text("AppContext.Brak_klucza_w_pakietach_komunikatow") + " " + key);
                }
            }
            for (String key : bundleKeys) {
                if (!fileKeys.contains(key)) {
                    System.out.println(text("AppContext.Brak_klucza_w_pliku") + " " + key);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of the message bundles that ship with the program: every .properties file beside its
     * classes, in a folder or a jar, but the language variants (name_xx.properties).
     */
    private static TreeSet<String> findBundles() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Path root;
        try {
            root = Paths.get(AppContext.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root, (ClassLoader) null);
             Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
            Path base = jar == null ? root : jar.getPath("/");
            files.map(p -> base.relativize(p).toString().replace('\\', '/'))
                 .filter(p -> p.endsWith(".properties") && p.substring(p.lastIndexOf('/') + 1).indexOf('_') < 0)
                 .forEach(p -> names.add(p.substring(0, p.length() - ".properties".length()).replace('/', '.')));
        }
        return names;
    }
}
