package unnamed;

/**
 * A query or update of the database failed.
 */
public class DatabaseException extends DataException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
