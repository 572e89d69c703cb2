package unnamed;

/**
 * Follows the payment machine's state; removed from the machine by its name.
 */
public interface PaymentMachineListener {

    void stateChanged(PaymentMachineEvent event);

    String getName();
}
