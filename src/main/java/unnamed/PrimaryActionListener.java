package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the selected document, or the ticked ones in the day view.
 */
class PrimaryActionListener implements ActionListener {

	final DocumentListPanel panel;

	PrimaryActionListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.openSelected();
	}
}
