package unnamed;

/**
 * The authorization code came after the time limit.
 */
public class AuthTimeoutException extends Exception {

    public AuthTimeoutException(String message) {
        super(message);
    }
}
