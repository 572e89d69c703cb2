package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * An open connection to the database that queries run on. Statements commit one by one until
 * beginTransaction; commit and rollback end the transaction and go back to that mode.
 */
public class Row {

    private final Connection connection;

    public Row(Connection connection) {
        this.connection = connection;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException, ConnectionException {
        return open().prepareStatement(sql);
    }

    public void beginTransaction() throws TransactionStartException, ConnectionException {
        Connection open = open();
        try {
            open.setAutoCommit(false);
        } catch (SQLException ex) {
            throw new TransactionStartException(ex.getMessage(), ex);
        }
    }

    public boolean isInTransaction() {
        try {
            return !this.connection.isClosed() && !this.connection.getAutoCommit();
        } catch (SQLException ex) {
            return false;
        }
    }

    public void commit() throws SQLException, ConnectionException {
        Connection open = open();
        open.commit();
        open.setAutoCommit(true);
    }

    public void rollback() throws SQLException, ConnectionException {
        Connection open = open();
        open.rollback();
        open.setAutoCommit(true);
    }

    /** Closes the connection; a transaction still open is rolled back by the database. */
    public void close() {
        try {
            this.connection.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void release() {
        close();
    }

    /** The engine, or null for one the program does not know. */
    public DatabaseVendor getVendor() {
        try {
            String product = this.connection.getMetaData().getDatabaseProductName();
            if (product.startsWith("PostgreSQL")) {
                return DatabaseVendor.POSTGRESQL;
            }
            if (product.startsWith("Microsoft SQL Server")) {
                return DatabaseVendor.MS_SQL_SERVER;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /** The query that reads the key the last insert on this connection generated. */
    public String getIdentitySql() {
        return getVendor() == DatabaseVendor.MS_SQL_SERVER ? "SELECT @@IDENTITY" : "SELECT lastval()";
    }

    public DatabaseVendor getDbType() {
        return getVendor();
    }

    public DatabaseVendor getDatabaseType() {
        return getVendor();
    }

    public void begin() throws TransactionStartException, ConnectionException {
        beginTransaction();
    }

    public void abort() throws SQLException, ConnectionException {
        rollback();
    }

    public String getUserName() {
        try {
            return this.connection.getMetaData().getUserName();
        } catch (SQLException ex) {
            return "";
        }
    }

    /** Address and user of the connection, for messages. */
    public String getContextInfo() {
        try {
            return this.connection.getMetaData().getURL() + " (" + getUserName() + ")";
        } catch (SQLException ex) {
            return ex.getMessage();
        }
    }

    private Connection open() throws ConnectionException {
        try {
            if (this.connection.isClosed()) {
                throw new ConnectionException("Połączenie z bazą danych jest zamknięte", null);
            }
        } catch (SQLException ex) {
            throw new ConnectionException(ex.getMessage(), ex);
        }
        return this.connection;
    }
}
