package unnamed;

import java.sql.Connection;

/**
 * The data of one operator as the shift windows read it: the database connection that holds his
 * shifts and his key in it.
 */
public class DataContext {

    private final Connection connection;
    private final ItemKey operatorKey;

    public DataContext(Connection connection, ItemKey operatorKey) {
        this.connection = connection;
        this.operatorKey = operatorKey;
    }

    public Connection getConnection() {
        return connection;
    }

    public ItemKey getOperatorKey() {
        return operatorKey;
    }
}
