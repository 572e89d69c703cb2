/*
 * Bridges a physical key binding to the coupon panel's keypad by pressing the mapped keypad key
 * when the key is released.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyAction;
import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class KeyHandler implements KeyAction {
	private KeyDefinition key;
	final DiscountCouponPanel panel;

	KeyHandler(DiscountCouponPanel couponPanel, KeyDefinition keyDefinition) {
		panel = couponPanel;
		key = keyDefinition;
	}

	@Override
	public boolean handleKey(Component component, int id, KeyEvent event) {
		// 402 == KeyEvent.KEY_RELEASED
		if (id == 402) {
			try {
				if (panel.useKeyboard)
					panel.keyboardPanel.pressKey(MainConstants.toKeypadKey(key), event);
				// Release events count as handled even when the keypad is disabled; only a failure
				// in mapping or pressing returns false.
				return true;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return false;
		} else {
			return false;
		}
	}
}
