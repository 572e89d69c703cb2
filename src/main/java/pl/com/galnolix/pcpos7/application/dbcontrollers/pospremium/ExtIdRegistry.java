package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.AppLogger;
import unnamed.ConfigStore2;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.DocumentDatabase;
import unnamed.ItemKey;
import unnamed.JdbcDatabase;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.RegisterList;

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

    /** The keys that a register list is opened with: the program's own. */
    public static KeyMatcher getDefaultMode() {
        return KeyFactory.getInstance();
    }

    /** The registers of the program's database; the configuration and the keys read them all alike. */
    public static RegisterList openRegisterList(DocumentDatabase database, ConfigStore2 configuration, KeyMatcher mode) {
        return new RegisterList(database.d());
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
