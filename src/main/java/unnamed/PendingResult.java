/*
 * Holds one amount and message pair for the coupon panel; each set call replaces both values.
 */
package unnamed;

class PendingResult {
	Amount coupon;
	String message;
	final DiscountCouponPanel panel;

	PendingResult(DiscountCouponPanel couponPanel) {
		panel = couponPanel;
		coupon = null;
		message = null;
	}

	public void set(Amount amount, String text) {
		coupon = amount;
		message = text;
	}
}
