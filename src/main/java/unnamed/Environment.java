package unnamed;

import java.sql.Connection;

/**
 * What the program gives its devices: the database that holds the products.
 */
class Environment {

    final Connection connection;

    Environment(Connection connection) {
        this.connection = connection;
    }
}
