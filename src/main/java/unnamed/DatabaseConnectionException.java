package unnamed;

/**
 * A database cannot be connected to or read from.
 */
public class DatabaseConnectionException extends Exception {

    public DatabaseConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
