package unnamed;

/**
 * The authorisation code was typed after the time allowed for it.
 */
public class AuthorizationTimeoutException extends Exception {

    public AuthorizationTimeoutException(String message) {
        super(message);
    }
}
