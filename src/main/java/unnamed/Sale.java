package unnamed;

/**
 * One payment of a receipt: the payment form and the amount paid in it.
 */
public class Sale {

    private final PaymentForm form;
    private Amount amount;

    public Sale(PaymentForm form, Amount amount) {
        this.form = form;
        this.amount = amount;
    }

    public PaymentForm getMethod() {
        return form;
    }

    public PaymentForm getPaymentForm() {
        return getMethod();
    }

    public PaymentForm getForm() {
        return getMethod();
    }

    public PaymentForm getPaymentType() {
        return getMethod();
    }

    public Amount getAmount() {
        return amount;
    }

    public Amount getValue() {
        return getAmount();
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }
}
