package unnamed;

/**
 * The loyalty service is not available or refused the request.
 */
public class LoyaltyException extends Exception {

    public LoyaltyException(String message) {
        super(message);
    }

    public LoyaltyException(String message, Throwable cause) {
        super(message, cause);
    }
}
