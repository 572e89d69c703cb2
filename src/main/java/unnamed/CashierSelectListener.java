package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user choose the cashiers that the list is filtered by, then loads the list again.
 */
class CashierSelectListener implements ActionListener {

	final DocumentListPanel panel;

	CashierSelectListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.cashierFilter != null) {
			panel.cashierFilter.choose(panel.window);
			panel.loadData();
		}
	}
}
