package unnamed;

/**
 * A statement could not be run on the database connection.
 */
public class StatementException extends TransactionException {

    public StatementException(String message, Throwable cause) {
        super(message, cause);
    }
}
