package unnamed;

/**
 * A document record could not be written or read as its type needs.
 */
public class RecordException extends Exception {

    public RecordException(String message) {
        super(message);
    }

    public RecordException(String message, Throwable cause) {
        super(message, cause);
    }
}
