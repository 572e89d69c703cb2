package unnamed;

/**
 * The database connection failed or is no longer open.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
