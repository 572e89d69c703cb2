package unnamed;

/**
 * A query or update of the database failed.
 */
public class DatabaseException extends DbException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
