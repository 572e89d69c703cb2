package unnamed;

/**
 * A receipt could not be saved, activated or printed; reported to the cashier.
 */
public class CashierError extends RuntimeException {

    public CashierError(String message) {
        super(message);
    }

    public CashierError(String message, Throwable cause) {
        super(message, cause);
    }
}
