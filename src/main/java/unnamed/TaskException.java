package unnamed;

/**
 * One run of a periodic job of the data exchange failed.
 */
public class TaskException extends Exception {

    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
