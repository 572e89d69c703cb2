package unnamed;

/**
 * How many payments of one form a shift took, as a control count of its report.
 */
public class PaymentFormCount {

    private final PaymentForm paymentForm;
    private final int count;

    public PaymentFormCount(PaymentForm paymentForm, int count) {
        this.paymentForm = paymentForm;
        this.count = count;
    }

    public PaymentForm getPaymentForm() {
        return paymentForm;
    }

    public int getCount() {
        return count;
    }
}
