package unnamed;

/**
 * A statement failed in the database or on its connection, or its rows could not be read; the
 * message names the statement.
 */
public class SqlException extends DatabaseException {

    public SqlException(String message, Throwable cause) {
        super(message, cause);
    }
}
