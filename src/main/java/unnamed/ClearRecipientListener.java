/*
 * Clears the recipient lookup where the panel has one, then reloads the list; the reload runs even
 * without a lookup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters the list by all recipients again.
 */
class ClearRecipientListener implements ActionListener {

	final DocumentListPanel panel;

	ClearRecipientListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.recipientLookup != null)
			panel.recipientLookup.clear();
		panel.loadData();
	}
}
