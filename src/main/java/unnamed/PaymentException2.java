package unnamed;

/**
 * A payment session could not be started or ended; a recoverable one may be tried again.
 */
public class PaymentException2 extends Exception {

    private final boolean recoverable;

    public PaymentException2(String message, Throwable cause, boolean recoverable) {
        super(message, cause);
        this.recoverable = recoverable;
    }

    public boolean isRecoverable() {
        return recoverable;
    }
}
