package unnamed;

/**
 * What the payment machine took when it was stopped: the amount paid in and the change it gave back.
 */
public class PaymentMachineResult {

    private final Amount paidAmount;
    private final Amount changeAmount;

    public PaymentMachineResult(Amount paidAmount, Amount changeAmount) {
        this.paidAmount = paidAmount;
        this.changeAmount = changeAmount;
    }

    public Amount getPaidAmount() {
        return paidAmount;
    }

    public Amount getChangeAmount() {
        return changeAmount;
    }
}
