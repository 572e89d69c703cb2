package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.AppLogger;
import unnamed.ConfigException;
import unnamed.ConfigStore2;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.DocumentDatabase;
import unnamed.ItemKey;
import unnamed.JdbcDatabase;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.RegisterList;
import unnamed.SystemProperties;

/**
 * Access to the PC POS Premium database.
 */
public class ExtIdRegistry {

    private static final ExtIdRegistry instance = new ExtIdRegistry();

    public static ExtIdRegistry instance() {
        return instance;
    }

    public static ExtIdRegistry getInstance() {
        return instance();
    }

    /** The values of the data exchange in the program's database; none in the shared registry. */
    private final SystemProperties values;

    private ExtIdRegistry() {
        this(null);
    }

    private ExtIdRegistry(SystemProperties values) {
        this.values = values;
    }

    /**
     * The registry over the program's database, where the data exchange keeps its values (table
     * Config, group DataExchangeProperties), such as the time of the last import of each list; the
     * keys of the database and of the program are read by none of these values.
     */
    public static ExtIdRegistry open(DocumentDatabase database, KeyMatcher dataSource, KeyMatcher keys) {
        return new ExtIdRegistry(new SystemProperties(database.getItemRepository().getConnection()));
    }

    /** Keeps the value of the data exchange under its name. */
    public void putValue(String name, String value) throws ConfigException {
        values.setProperty("DataExchangeProperties", name, value, false);
    }

    /** The program's key of a PC POS Premium record id. */
    public ItemKey lookup(int id) {
        return KeyFactory.getInstance().key(id);
    }

    public ItemKey getKey(int id) {
        return lookup(id);
    }

    public ItemKey createIdentifier(int id) {
        return lookup(id);
    }

    /** The keys of the POS Premium databases: the program's own. */
    public static KeyMatcher getContext() {
        return KeyFactory.getInstance();
    }

    public static AppLogger getLogger() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLogger();
    }

    /** The library (jar) that holds the database driver's class, for the message that it is missing. */
    public static String getLibraryName(String driverClass) {
        if (driverClass.startsWith("org.postgresql.")) {
            return "postgresql.jar";
        }
        if (driverClass.startsWith("com.microsoft.sqlserver.")) {
            return "mssql-jdbc.jar";
        }
        return driverClass;
    }

    /** The keys that a register list is opened with: the program's own. */
    public static KeyMatcher getDefaultMode() {
        return KeyFactory.getInstance();
    }

    /** The registers of the program's database; the configuration and the keys read them all alike. */
    public static RegisterList openRegisterList(DocumentDatabase database, ConfigStore2 configuration, KeyMatcher mode) {
        return new RegisterList(database.getItemRepository().getConnection());
    }

    /**
     * Connects with the driver class, connect string and user; the key factory, serial number and
     * logger are read by none of this build's exchange formats.
     */
    public static DatabaseInterface openDatabase(KeyMatcher keys, String driver, String connectString, String userName, String serialNo,
            AppLogger logger) throws DatabaseConnectionException {
        return JdbcDatabase.open(driver, connectString, userName);
    }
}
