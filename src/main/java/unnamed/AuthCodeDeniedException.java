package unnamed;

/**
 * The user gave up entering the authorization code.
 */
public class AuthCodeDeniedException extends Exception {

    public AuthCodeDeniedException(String message) {
        super(message);
    }
}
