package unnamed;

/**
 * A session could not be opened.
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }
}
