/*
 * Moves focus between the invoice form's input fields on one key code. The cycle is quantity,
 * search, alternate (only when useAlternate is set), comment, then back to quantity.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class KeyNavigationListener implements KeyHandler {
	final InvoiceForm owner;
	KeyNavigationListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public boolean handleKey(Component focused, int keyCode, KeyEvent key) {
		// 402: cycle the focus through the input fields
		if (keyCode == 402) {
			if (focused == owner.quantityField) {
				owner.searchField.requestFocusInWindow();
			} else if (focused == owner.searchField) {
				if (owner.useAlternate) {
					owner.alternateField.requestFocusInWindow();
				} else {
					owner.commentField.requestFocusInWindow();
				}
			} else if (focused == owner.alternateField) {
				owner.commentField.requestFocusInWindow();
			} else if (focused == owner.commentField) {
				owner.quantityField.requestFocusInWindow();
			}
		}
		// Reports every key as handled, including codes other than 402 and fields outside the
		// cycle.
		return true;
	}
}
