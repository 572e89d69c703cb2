package unnamed;

/**
 * A payment handler refused or failed an operation; a recoverable one may be tried again.
 */
public class PaymentHandlerException extends Exception {

    private final boolean recoverable;

    public PaymentHandlerException(String message, boolean recoverable) {
        super(message);
        this.recoverable = recoverable;
    }

    public boolean isRecoverable() {
        return recoverable;
    }
}
