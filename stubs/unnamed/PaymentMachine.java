package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment machine (a cash-accepting device) beside the payment dialog. No such
 * device is connected here, so the machine is disabled and no money is put in it. It still keeps
 * each run that the dialog starts (the mode and the amount to take), tells its listeners, and on
 * stop ends the run with what was put in and the change beyond the amount due.
 */
public class PaymentMachine {

    private final List<PaymentMachineListener> listeners = new ArrayList<PaymentMachineListener>();
    private PaymentMachineMode mode;
    private Amount due = Amounts.ZERO;
    private Amount paid = Amounts.ZERO;
    private boolean running;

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

    private void notifyListeners(PaymentMachineState state) {
        for (PaymentMachineListener listener : new ArrayList<PaymentMachineListener>(listeners)) {
            listener.stateChanged(new PaymentMachineEvent(state, paid, ""));
        }
    }

    /** Starts a run that takes the amount, in the mode; a run still going is ended first. */
    public void start(PaymentMachineMode mode, Amount amount) throws PaymentMachineException {
        if (running) {
            stop();
        }
        this.mode = mode;
        due = amount;
        paid = Amounts.ZERO;
        running = true;
        notifyListeners(PaymentMachineState.ACTIVE);
    }

    /** Ends the run: what was put in the machine, and the change it gave beyond the amount due. */
    public PaymentMachineResult stop() throws PaymentMachineException {
        Amount change = running && paid.compareTo(due) > 0 ? paid.subtract(due) : Amounts.ZERO;
        PaymentMachineResult result = new PaymentMachineResult(running ? paid : Amounts.ZERO, change);
        if (running) {
            running = false;
            notifyListeners(PaymentMachineState.IDLE);
        }
        return result;
    }
}
