package unnamed;

/**
 * A cashier-side operation (stock lots, units, VAT rates, shifts) failed.
 */
public class CashierException extends Exception {

    public CashierException(String message) {
        super(message);
    }

    public CashierException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The message followed by the details, when there are any. */
    public CashierException(String message, String details, Throwable cause) {
        super(details.isEmpty() ? message : message + " " + details, cause);
    }
}
