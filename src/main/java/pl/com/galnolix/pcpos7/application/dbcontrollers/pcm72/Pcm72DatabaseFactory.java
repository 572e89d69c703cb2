package pl.com.galnolix.pcpos7.application.dbcontrollers.pcm72;

import unnamed.CalendarDates;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.JdbcDatabase;
import unnamed.KeyMatcher;

/**
 * Opens the PC-Market 7.2 database that the data exchange works with (tables in pcm72.sql).
 */
public class Pcm72DatabaseFactory {

    private Pcm72DatabaseFactory() {
    }

    /**
     * Connects with the driver class, connect string and user. The serial number, the key and date
     * factories and the flag are read by none of this build's exchange formats.
     */
    public static DatabaseInterface openDatabase(String driver, String connectString, String userName, String serialNo, KeyMatcher keys,
            CalendarDates dates, boolean readOnly) throws DatabaseConnectionException {
        return JdbcDatabase.open(driver, connectString, userName);
    }
}
