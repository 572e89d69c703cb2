/*
 * Keeps a product list model's view current by calling its refreshView each time a component this
 * listener is attached to gains the focus.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// ==============================================================================================================================
class FocusGainRefreshListener implements FocusListener {
	/**
	 * Set once at construction and never replaced.
	 */
	final ProductListModel model;

	FocusGainRefreshListener(final ProductListModel model) {
		this.model = model;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Refreshes on every focus gain. Losing focus does nothing.
		this.model.refreshView();

	}

	@Override
	public void focusLost(FocusEvent e) {
	}
}
