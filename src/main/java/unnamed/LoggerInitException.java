package unnamed;

/**
 * The event log file could not be opened.
 */
public class LoggerInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoggerInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
