package unnamed;

/**
 * A question or an action of a document's window could not be carried out.
 */
public class DialogException extends RuntimeException {

    public DialogException(String message) {
        super(message);
    }

    public DialogException(String message, Throwable cause) {
        super(message, cause);
    }
}
