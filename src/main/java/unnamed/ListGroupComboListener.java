package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the navigation between days (first entry) and months and loads the list again.
 */
class ListGroupComboListener implements ActionListener {

	final DocumentListPanel panel;

	ListGroupComboListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.navigateForward = panel.groupCombo.getSelectedIndex() == 0;
		panel.navigateForwardAction();
	}
}
