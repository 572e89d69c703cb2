/*
 * Tracks which coupon panel field has focus: on gaining focus it records the field as the panel's
 * focused field and, once a keypad exists, points the keypad at it, so keypad input and
 * setFocusedText go to that field.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class FieldFocusListener implements FocusListener {
	private JTextField field;
	final DiscountCouponPanel panel;

	public FieldFocusListener(DiscountCouponPanel couponPanel, JTextField textField) {
		panel = couponPanel;
		field = null;
		field = textField;
	}

	@Override
	public void focusGained(FocusEvent event) {
		panel.focusedField = field;
		if (panel.keyboardPanel != null) {
			panel.keyboardPanel.setTarget(field);
		}
	}

	@Override
	public void focusLost(FocusEvent event) {
	}
}
