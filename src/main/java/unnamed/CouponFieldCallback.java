/*
 * Receives keypad events for the coupon panel and writes the results straight into the panel's
 * fields. Applying or accepting stores the amount field's value and the coupon field's text as the
 * panel's discount and code, marks the coupon applied and closes the host window. Cancelling
 * clears the applied flag and closes the window. Key, open, clear, close, backspace, change and
 * reset events do nothing.
 */
package unnamed;

class CouponFieldCallback implements KeypadListener {
	final DiscountCouponPanel panel;

	CouponFieldCallback(DiscountCouponPanel couponPanel) {
		panel = couponPanel;
	}

	@Override
	public void onResult(KeypadKey key, boolean pressed, boolean held, String text) {
	}
	@Override public void onKey(KeypadKey key, boolean pressed, boolean held, String text) { onResult(key, pressed, held, text); }

	@Override
	public void onApply() {
		panel.discount = panel.amountField.getAmount();
		panel.couponCode = panel.couponField.getText();
		panel.couponApplied = true;
		if (panel.host != null) {
			panel.host.closeWindow();
		}
	}
	@Override public void onAccept() { onApply(); }

	@Override
	public void onCancel() {
		panel.couponApplied = false;
		if (panel.host != null) {
			panel.host.closeWindow();
		}
	}

	@Override
	public void onOpen() {
	}
	@Override public void onClear() { onOpen(); }

	@Override
	public void onClose() {
	}
	@Override public void onBackspace() { onClose(); }

	@Override
	public void onChange() {
	}

	@Override
	public void onReset() {
	}
}
