package unnamed;

/**
 * A transaction could not be begun on a connection (CategoryDbFactory, DocumentActivator).
 */
public class TransactionException extends Exception {

    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
