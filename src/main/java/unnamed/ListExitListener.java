/*
 * Reacts to the exit action by first calling the panel's close with false, then closing the
 * panel's window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the document list.
 */
class ListExitListener implements ActionListener {

	final DocumentListPanel panel;

	ListExitListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.close(false);
		panel.window.close();
	}
}
