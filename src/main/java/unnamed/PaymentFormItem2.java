package unnamed;

/**
 * One payment form of a payment summary: its description, form, value in the base currency and in
 * the summary's currency.
 */
public interface PaymentFormItem2 {

    String getDescription();

    PaymentForm getPaymentForm();

    Amount getValue();

    Amount getValueInCurrency();

    void setValueInCurrency(Amount valueInCurrency);

    PaymentInfo[] getSubItems();

    /** A payment of nothing was taken back. */
    default PaymentLineState getState() {
        return getValue().isZero() ? PaymentLineState.CANCELLED : PaymentLineState.ACTIVE;
    }

}
