package unnamed;

/**
 * A gift (present) could not be given with the receipt; the message says why.
 */
public class PresentException extends LoyaltyException {

    public PresentException(String message) {
        super(message);
    }
}
