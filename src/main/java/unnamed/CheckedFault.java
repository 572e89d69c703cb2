package unnamed;

/**
 * A receipt line or the product behind it could not be read: a cashier-side failure, as the line
 * editor's stock update passes it on.
 */
public class CheckedFault extends CashierException {

    public CheckedFault() {
        super(null);
    }

    public CheckedFault(String message, Throwable cause) {
        super(message, cause);
    }
}
