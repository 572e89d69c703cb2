package unnamed;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;

/**
 * A session on the PC-Market database of the numbering: serverUrl is its JDBC connect string,
 * the program's name is passed to the server as the connection's application name. Each
 * {@link #getConnection()} opens a connection of its own, which the caller closes; one that cannot
 * be opened marks the session disconnected until {@link #connect()} succeeds again.
 */
class PosSession {

    private final String serverUrl;
    private final Properties properties = new Properties();
    private final AppLogger logger;
    private volatile boolean connected = false;

    PosSession(String serverUrl, String userName, String password, String storeCode, AppLogger logger, String applicationName) {
        this.serverUrl = serverUrl;
        this.logger = logger;
        properties.setProperty("user", userName);
        properties.setProperty("password", password);
        properties.setProperty("ApplicationName", applicationName);
    }

    /** Checks that the database can be reached. */
    void connect() throws PrinterException {
        connected = false;
        getConnection().close();
        connected = true;
    }

    boolean isConnected() {
        return connected;
    }

    Row getConnection() throws PrinterException {
        try {
            return new Row(DriverManager.getConnection(serverUrl, properties));
        } catch (SQLException ex) {
            connected = false;
            logger.log(Level.SEVERE, "Brak połączenia z bazą Pc Market " + serverUrl, ex);
            throw new PrinterException("Brak połączenia z bazą Pc Market: " + ex.getMessage(), ex);
        }
    }
}
