/*
 * Sends the first non-empty of three strings, with a zero amount, to the panel's secondary
 * listener and, if set, its primary one, then cancels through the panel listener when one exists.
 */
package unnamed;

class ValueApplier implements Runnable {
    final String first;
    final String second;
    final String third;
    final PaymentPanel panel;

    ValueApplier(PaymentPanel paymentPanel, String firstValue, String secondValue, String thirdValue) {
        panel = paymentPanel;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
    }

    @Override
    public void run() {
        // If all three are empty the listeners receive an empty string, e.g. ("", "X1", "Y2")
        // sends "X1"; every string checked must be non-null because length() is called on it.
        String value = "";
        if (first.length() != 0) {
            value = first;
        } else if (second.length() != 0) {
            value = second;
        } else if (third.length() != 0) {
            value = third;
        }

        panel.secondaryListener.onValueChanged(Amounts.ZERO, value);
        if (panel.primaryListener != null) {
            panel.primaryListener.onValueChanged(Amounts.ZERO, value);
        }

        // Unlike PaymentUpdater, cancel here does not depend on a primary listener being set.
        if (panel.listener != null) {
            panel.listener.onCancel();
        }

    }
}
