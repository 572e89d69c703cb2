/*
 * Shows one check box for each status code the panel's data source offers, ticked where the code
 * is already in the panel's document filter. OK writes the ticked codes back to the filter and
 * reloads the panel's data; Cancel leaves the filter as it was.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Lets the user tick the types of the documents that the list loads; ticking none keeps them all.
 */
class DocumentsSelectListener implements ActionListener {

	final DocumentListPanel panel;

	DocumentsSelectListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] all = panel.dataSource.getStatusCodes();
		JPanel boxes = new JPanel(new GridLayout(0, 1));
		JCheckBox[] ticks = new JCheckBox[all.length];
		for (int i = 0; i < all.length; i++) {
			ticks[i] = new JCheckBox(panel.getDocumentTypeName(all[i]));
			for (int type : panel.documentFilter.types)
				if (type == all[i])
					ticks[i].setSelected(true);
			boxes.add(ticks[i]);
		}
		if (JOptionPane.showConfirmDialog(panel.window, boxes, "Wybierz dokumenty:", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		int count = 0;
		int[] chosen = new int[all.length];
		for (int i = 0; i < all.length; i++)
			if (ticks[i].isSelected())
				chosen[count++] = all[i];
		// With codes {1, 2, 3} and only 3 ticked, types becomes {3}; with none ticked it becomes a
		// copy of all three.
		panel.documentFilter.types = count == 0 ? all.clone() : java.util.Arrays.copyOf(chosen, count);
		panel.loadData();
	}
}
