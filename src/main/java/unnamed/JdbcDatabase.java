/*
 * Wraps one JDBC connection, opened with a driver class, a connect string and an optional user
 * name. open turns driver-loading and connect failures into DatabaseConnectionException.
 * getStations reads the station names into a cursor, and close releases the connection.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A database of the data exchange reached through JDBC with a driver class, a connect string and a
 * user. The password is the driver's to find, for PostgreSQL in the user's .pgpass file.
 */
public class JdbcDatabase implements DatabaseInterface {

    private final Connection connection;

    private JdbcDatabase(Connection connection) {
        this.connection = connection;
    }

    public static JdbcDatabase open(String driver, String connectString, String userName) throws DatabaseConnectionException {
        try {
            return new JdbcDatabase(connect(driver, connectString, userName));
        } catch (ClassNotFoundException | SQLException e) {
            throw new DatabaseConnectionException(e.getMessage(), e);
        }
    }

    /**
     * A plain JDBC connection to the database.
     */
    public static Connection connect(String driver, String connectString, String userName) throws ClassNotFoundException, SQLException {
        // Loads the driver class so that it registers with DriverManager before the connect call.
        Class.forName(driver);
        Properties properties = new Properties();
        // An empty user name sets no user property, and no password is ever set, so the driver
        // falls back to its own defaults.
        if (userName.length() > 0) {
            properties.setProperty("user", userName);
        }
        return DriverManager.getConnection(connectString, properties);
    }

    @Override
    public ResultCursor getStations() throws DatabaseConnectionException {
        ArrayList<DataRecord> stations = new ArrayList<DataRecord>();
        // The try-with-resources closes the result set and the statement even when a read fails.
        try (Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery("SELECT Name FROM Pos ORDER BY PosId")) {
            while (result.next()) {
                // Each row becomes one record whose only field is StationName, in PosId order.
                StructValue station = new StructValue();
                station.setString("StationName", result.getString(1));
                stations.add(station);
            }
        } catch (SQLException e) {
            throw new DatabaseConnectionException(e.getMessage(), e);
        }
        // The cursor is built from the list gathered before the statement closed.
        return RecordListFactory.toCursor(stations);
    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            // A failure while closing is printed, not thrown, so callers' cleanup carries on.
            e.printStackTrace();
        }
    }
}
