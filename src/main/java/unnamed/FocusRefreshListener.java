/*
 * Recomputes the form totals whenever an attached field loses focus; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusRefreshListener implements FocusListener {
	final InvoiceForm owner;
	FocusRefreshListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void focusGained(FocusEvent focus) {
	}
	@Override
	public void focusLost(FocusEvent focus) {
		owner.refreshTotals();
	}
}
