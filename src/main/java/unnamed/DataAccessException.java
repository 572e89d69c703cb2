package unnamed;

/**
 * A customer, card or vehicle could not be found or read from the customer data.
 */
public class DataAccessException extends Exception {

    private final ErrorCode code;

    public DataAccessException(String message) {
        this(message, ErrorCode.NONE);
    }

    public DataAccessException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }

    public String getDetails() {
        return getMessage();
    }

    public ErrorCode getCode() {
        return code;
    }
}
