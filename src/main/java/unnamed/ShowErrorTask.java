/*
 * Turns an error into a result for the coupon panel: it stores a zero amount with the first
 * non-empty of its three messages and closes the panel's window if one was built.
 */
package unnamed;

class ShowErrorTask implements Runnable {
	final String primary;
	final String secondary;
	final String fallback;
	final DiscountCouponPanel panel;

	ShowErrorTask(DiscountCouponPanel couponPanel, String first, String second, String third) {
		panel = couponPanel;
		primary = first;
		secondary = second;
		fallback = third;
	}

	@Override
	public void run() {
		// use the first non-empty value
		String text = "";
		if (primary.length() != 0) {
			text = primary;
		} else if (secondary.length() != 0) {
			text = secondary;
		} else if (fallback.length() != 0) {
			text = fallback;
		}
		panel.pendingCoupon.set(Amounts.ZERO, text);
		if (panel.host != null)
			panel.host.closeWindow();
	}
}
