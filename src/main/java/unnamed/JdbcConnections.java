package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens JDBC connections at a connect string with a user and password.
 */
public final class JdbcConnections {

    private JdbcConnections() {
    }

    /**
     * A new connection. The caller hands on the application's settings; opening the connection
     * needs none of them.
     */
    public static Connection open(String url, String user, String password, Settings settings) throws SQLException {
        Properties properties = new Properties();
        if (user != null) {
            properties.setProperty("user", user);
        }
        if (password != null) {
            properties.setProperty("password", password);
        }
        return DriverManager.getConnection(url, properties);
    }
}
