package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the list's second action on the selected document.
 */
class SecondaryActionListener implements ActionListener {

	final DocumentListPanel panel;

	SecondaryActionListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.removeSelected();
	}
}
