package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ticking the box of the folded filter shows the whole filter again.
 */
class CompactToggleListener implements ActionListener {

	final DocumentListPanel panel;

	CompactToggleListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.compactCheckBox.isSelected()) {
			panel.filterCheckBox.setSelected(true);
			panel.toggleFilter(true);
		}
	}
}
