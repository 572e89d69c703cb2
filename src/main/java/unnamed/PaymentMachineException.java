package unnamed;

/**
 * The payment machine could not be started or stopped.
 */
public class PaymentMachineException extends Exception {

    public PaymentMachineException(String message) {
        super(message);
    }
}
