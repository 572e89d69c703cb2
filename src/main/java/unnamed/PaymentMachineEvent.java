package unnamed;

/**
 * A change of the payment machine's state: the state, the amount taken so far and the machine's
 * message.
 */
public class PaymentMachineEvent {

    private final PaymentMachineState state;
    private final Amount amount;
    private final String message;

    public PaymentMachineEvent(PaymentMachineState state, Amount amount, String message) {
        this.state = state;
        this.amount = amount;
        this.message = message;
    }

    public PaymentMachineState getState() {
        return state;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }
}
