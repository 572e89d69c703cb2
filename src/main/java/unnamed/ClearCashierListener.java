/*
 * Clears the cashier filter's selection and reloads the document list; with no cashier filter
 * nothing happens, not even a reload.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters the list by all cashiers again.
 */
class ClearCashierListener implements ActionListener {

	final DocumentListPanel panel;

	ClearCashierListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.cashierFilter != null) {
			panel.cashierFilter.getSelection().clear();
			panel.loadData();
		}
	}
}
