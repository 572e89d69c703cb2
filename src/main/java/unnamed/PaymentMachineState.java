package unnamed;

/**
 * The state of the payment machine that a payment row follows: taking money, finished with the
 * amount paid, or failed.
 */
public enum PaymentMachineState {
    IDLE,
    ACTIVE,
    FINISHED,
    ERROR
}
