package unnamed;

/**
 * A long operation reporting its progress failed.
 */
public class ProgressException extends Exception {

    public ProgressException(String message) {
        super(message);
    }

    public ProgressException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProgressException(Throwable cause) {
        super(cause);
    }
}
