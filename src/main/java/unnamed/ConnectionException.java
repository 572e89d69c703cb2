package unnamed;

/**
 * The database connection failed or is no longer open: the transaction on it fails with it.
 */
public class ConnectionException extends StatementException {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
