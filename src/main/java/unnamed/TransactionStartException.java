package unnamed;

/**
 * A transaction could not be begun on the database connection.
 */
public class TransactionStartException extends Exception {

    public TransactionStartException(String message, Throwable cause) {
        super(message, cause);
    }
}
