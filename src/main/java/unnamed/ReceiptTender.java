package unnamed;

/**
 * A tender of a receipt as the fiscal context lists it: the amount paid in one form of payment.
 */
public class ReceiptTender {

    private final Amount value;

    public ReceiptTender(Amount value) {
        this.value = value;
    }

    public Amount getValue() {
        return value;
    }
}
