package unnamed;

/**
 * An authorisation did not take place: cancelled, refused or failed, as the error tells.
 */
public class AuthorizationException extends Exception {

    public AuthorizationException(AuthorizationError error, String message, Throwable cause) {
        super(message, cause);
    }
}
