/*
 * Closes the coupon panel from its close button with accepted set to false, and ignores any
 * DocumentListException the close throws.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final DiscountCouponPanel panel;

	CloseButtonListener(DiscountCouponPanel couponPanel) {
		panel = couponPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			panel.close(false);
		} catch (DocumentListException exception) {
		}
	}
}
