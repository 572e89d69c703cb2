package unnamed;

/**
 * A discount could not be given as asked; the message is the reason's code.
 */
public class DiscountException extends Exception {

    private final DiscountErrorCode code;

    public DiscountException(DiscountErrorCode code) {
        super(code.toString());
        this.code = code;
    }

    public DiscountErrorCode getCode() {
        return code;
    }
}
