package unnamed;

/**
 * One payment of a receipt: the payment form and the amount paid in it.
 */
public class Sale implements PaymentFormItem2 {

    private final PaymentForm form;
    private Amount amount;
    /** The payments of the currency that this one is paid in; null until it is added to them. */
    PaymentList currency;
    /** The payments that the form's service made in sessions for this line. */
    private final java.util.List<PaymentInfo> payments = new java.util.ArrayList<PaymentInfo>();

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

    /** The payment's form, keyed by its id as text. */
    public PaymentFormType getPaymentType() {
        return new PaymentFormType(getMethod());
    }

    public Amount getAmount() {
        return amount;
    }

    /** The amount in the base currency: the amount paid times its currency's rate. */
    public Amount getValue() {
        return currency == null ? amount : amount.multiply(currency.getRate(), 2);
    }

    /** Sets the amount paid from its value in the base currency. */
    public void setValue(Amount value) {
        amount = currency == null ? value : value.divide(currency.getRate(), 2);
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public PaymentForm getPoint() {
        return getMethod();
    }

    public void addPayment(PaymentInfo payment) {
        payments.add(payment);
    }

    public void removePayment(PaymentInfo payment) {
        payments.remove(payment);
    }

    public Amount getSummary() {
        return getAmount();
    }

    public void setBalance(Amount amount) {
        setAmount(amount);
    }

    public String getDescription() {
        return form.getName();
    }

    public Amount getValueInCurrency() {
        return getAmount();
    }

    public void setValueInCurrency(Amount valueInCurrency) {
        setAmount(valueInCurrency);
    }

    /** Keeps the payment: the event log tells it as processed, with its form and value. */
    public void save() {
        AuditLog.instance.log(LogCategory.PAYMENTS, AuditKind.PAYMENT_PROCESSED, form.getName() + ": " + getValue().format("0.00"));
    }

    public PaymentInfo[] getSubItems() {
        return payments.toArray(new PaymentInfo[payments.size()]);
    }
}
