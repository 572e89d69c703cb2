package unnamed;

/**
 * The session controller cannot answer: no session is open.
 */
public class ControllerException extends RuntimeException {

    public ControllerException(String message) {
        super(message);
    }
}
