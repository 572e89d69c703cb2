package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

/**
 * Asks for the text to look for and shows only the documents that hold it.
 */
class SearchListener implements ActionListener {

	final DocumentListPanel panel;

	SearchListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = JOptionPane.showInputDialog(panel.window, "Wyszukaj", panel.searchState.text);
		if (text != null)
			panel.searchState.search(text);
	}
}
