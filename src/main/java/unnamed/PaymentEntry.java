package unnamed;

/**
 * The payments of one form in a shift report: how many and how much.
 */
public class PaymentEntry {

    private final PaymentForm paymentForm;
    private final Integer count;
    private final Amount value;

    public PaymentEntry(PaymentForm paymentForm, Integer count, Amount value) {
        this.paymentForm = paymentForm;
        this.count = count;
        this.value = value;
    }

    public PaymentForm getPaymentForm() {
        return paymentForm;
    }

    public Integer getCount() {
        return count;
    }

    public Amount getValue() {
        return value;
    }
}
