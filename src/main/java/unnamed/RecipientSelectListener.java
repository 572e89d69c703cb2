package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the recipient chosen in the contractors' list that the panel was opened from and loads
 * the list again.
 */
class RecipientSelectListener implements ActionListener {

	final DocumentListPanel panel;

	RecipientSelectListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.recipientLookup != null) {
			panel.recipientLookup.choose();
			panel.loadData();
		}
	}
}
