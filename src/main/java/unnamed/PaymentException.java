package unnamed;

/**
 * A payment or a prepaid top-up could not be completed.
 */
public class PaymentException extends CashierException {

    public PaymentException(String message) {
        super(message);
    }

    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
