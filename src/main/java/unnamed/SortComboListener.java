package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Orders the list by the time chosen in the combo and loads it again.
 */
class SortComboListener implements ActionListener {

	final DocumentListPanel panel;

	SortComboListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.sortField = panel.sortFields[panel.sortCombo.getSelectedIndex()];
		panel.loadData();
	}
}
