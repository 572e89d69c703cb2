/*
 * Sends the keypad field's current amount and text to the panel's secondary listener and, when a
 * primary listener exists, to it as well, followed by a cancel.
 */
package unnamed;

class PaymentUpdater implements Runnable {
    final PaymentPanel panel;

    PaymentUpdater(PaymentPanel paymentPanel) {
        panel = paymentPanel;
    }

    @Override
    public void run() {
        // secondaryListener is called without a null check, so it must be set before this runs.
        panel.secondaryListener.onValueChanged(panel.keypadField.getAmount(), panel.keypadField.getText());
        if (panel.primaryListener != null) {
            panel.primaryListener.onValueChanged(panel.keypadField.getAmount(), panel.keypadField.getText());
            // Cancel is sent only when a primary listener exists.
            if (panel.listener != null) {
                panel.listener.onCancel();
            }
        }

    }
}
