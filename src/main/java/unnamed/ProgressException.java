package unnamed;

/**
 * A long operation reporting its progress failed.
 */
public class ProgressException extends Exception {

    public ProgressException(String message, Throwable cause) {
        super(message, cause);
    }
}
