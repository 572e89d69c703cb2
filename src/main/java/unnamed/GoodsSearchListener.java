package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;

/**
 * Asks for a product's code and shows only the documents that hold it.
 */
class GoodsSearchListener implements ActionListener {

	final DocumentListPanel panel;

	GoodsSearchListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String code = JOptionPane.showInputDialog(panel.window, "Szukaj po kodzie", "");
		if (code != null)
			panel.searchState.search(code);
	}
}
