package unnamed;

/**
 * A price refused for a document row, with the reason.
 */
public class PriceException extends RuntimeException {

    private final PriceFailReason reason;

    public PriceException(String message, PriceFailReason reason) {
        super(message);
        this.reason = reason;
    }

    public PriceFailReason getReason() {
        return reason;
    }
}
