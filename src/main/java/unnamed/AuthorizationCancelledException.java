package unnamed;

/**
 * The operator gave up typing the authorisation code.
 */
public class AuthorizationCancelledException extends Exception {

    public AuthorizationCancelledException(String message) {
        super(message);
    }
}
