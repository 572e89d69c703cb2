package unnamed;

/**
 * A payment form could not be saved in the register's store.
 */
public class PaymentFormStoreException extends Exception {

    public PaymentFormStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
