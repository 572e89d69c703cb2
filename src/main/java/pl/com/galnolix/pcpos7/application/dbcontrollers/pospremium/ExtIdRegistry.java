package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.AppLogger;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.ItemKey;
import unnamed.JdbcDatabase;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;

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

    public ItemKey createIdentifier(int id) {
        return lookup(id);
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
