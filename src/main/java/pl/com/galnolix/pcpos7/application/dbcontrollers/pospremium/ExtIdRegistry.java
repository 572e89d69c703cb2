package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.AppLogger;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.JdbcDatabase;
import unnamed.KeyMatcher;

/**
 * Access to the PC POS Premium database.
 */
public class ExtIdRegistry {

    /**
     * Connects with the driver class, connect string and user; the key factory, serial number and
     * logger serve the exchange formats, which are not part of this build.
     */
    public static DatabaseInterface openDatabase(KeyMatcher keys, String driver, String connectString, String userName, String serialNo,
            AppLogger logger) throws DatabaseConnectionException {
        return JdbcDatabase.open(driver, connectString, userName);
    }
}
