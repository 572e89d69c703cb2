/*
 * Forwards every action event to its panel's printList; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the list.
 */
class PrintListListener implements ActionListener {

	final DocumentListPanel panel;

	PrintListListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.printList();
	}
}
