package unnamed;

/**
 * Data exchange with the head office or another program failed.
 */
public class DataExchangeException extends Exception {

    public DataExchangeException(String message) {
        super(message);
    }

    public DataExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
