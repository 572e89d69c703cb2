package unnamed;

/**
 * A database's query, update or state could not be read or written.
 */
public class DbException extends DataException {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
