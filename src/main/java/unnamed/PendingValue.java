/*
 * Keeps the last amount and text reported to it so the panel can read them later; both stay null
 * until the first report.
 */
package unnamed;

class PendingValue implements ValueListener {
    Amount value = null;
    String label = null;
    final PaymentPanel panel;

    PendingValue(PaymentPanel paymentPanel) {
        panel = paymentPanel;
    }

    /**
     * Overriding onValueChanged stops the interface default from calling back into valueEntered,
     * so the two methods do not recurse.
     */
    @Override
    public void onValueChanged(Amount amount, String text) {
        value = amount;
        label = text;
    }
    @Override public void valueEntered(Amount amount, String text) { onValueChanged(amount, text); }
}
