package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unticking the box of the whole filter folds it to its box.
 */
class FilterToggleListener implements ActionListener {

	final DocumentListPanel panel;

	FilterToggleListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!panel.filterCheckBox.isSelected()) {
			panel.compactCheckBox.setSelected(false);
			panel.toggleFilter(false);
		}
	}
}
