/*
 * Clears the panel's chosen recipient and its contractor text, then reloads the list so that no
 * single contractor limits it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters the list by all contractors again.
 */
class ContractorClearListener implements ActionListener {

	final DocumentListPanel panel;

	ContractorClearListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.recipientLookup.clear();
		panel.contractorTextField.setText("");
		panel.loadData();
	}
}
