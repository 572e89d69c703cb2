package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Asks for a product's name and adds it to the products that the list is filtered by.
 */
class GoodsSelectListener implements ActionListener {

	final DocumentListPanel panel;

	GoodsSelectListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.goodsFilterHolder == null)
			return;
		String name = JOptionPane.showInputDialog(panel.window, "Wybierz towary:", "");
		if (name != null && !name.trim().isEmpty()) {
			panel.goodsFilterHolder.getSelectedValues().add(name.trim());
			panel.loadData();
		}
	}
}
