package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment machine (a cash-accepting device) beside the payment dialog. No such
 * device is driven here: the machine is disabled, takes no money, and starting or stopping it does
 * nothing; its listeners are kept for a device that would report to them.
 */
public class PaymentMachine {

    private final List<PaymentMachineListener> listeners = new ArrayList<PaymentMachineListener>();

    /** No device is attached, so the payment rows take every amount by hand. */
    public boolean isDisabled() {
        return true;
    }

    public void addListener(PaymentMachineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(String name) {
        listeners.removeIf(listener -> listener.getName().equals(name));
    }

    /** Would have the machine take the amount; a disabled machine takes nothing. */
    public void start(PaymentMachineMode mode, Amount amount) throws PaymentMachineException {
    }

    /** Stops the machine: nothing was paid in it, and no change given. */
    public PaymentMachineResult stop() throws PaymentMachineException {
        return new PaymentMachineResult(Amounts.ZERO, Amounts.ZERO);
    }
}
