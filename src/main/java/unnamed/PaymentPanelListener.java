/*
 * Connects keypad events to the payment panel: accept confirms the panel and cancel is passed to
 * the panel's listener when one is set, while key presses, clear, backspace, show and hide do
 * nothing here.
 */
package unnamed;

class PaymentPanelListener implements KeypadListener {
    final PaymentPanel panel;

    PaymentPanelListener(PaymentPanel paymentPanel) {
        panel = paymentPanel;
    }

    @Override
    public void onKeyPressed(KeypadKey key, boolean first, boolean second, String text) {
    }
    /**
     * onKey, onReset and onChange delegate to empty handlers, so they have no effect either.
     */
    @Override public void onKey(KeypadKey key, boolean first, boolean second, String text) { onKeyPressed(key, first, second, text); }

    @Override
    public void onAccept() {
        panel.confirm();
    }

    @Override
    public void onCancel() {
        // A panel without a listener ignores cancel.
        if (panel.listener != null) {
            panel.listener.onCancel();
        }

    }

    @Override
    public void onClear() {
    }

    @Override
    public void onBackspace() {
    }

    @Override
    public void onShow() {
    }
    @Override public void onReset() { onShow(); }

    @Override
    public void onHide() {
    }
    @Override public void onChange() { onHide(); }
}
