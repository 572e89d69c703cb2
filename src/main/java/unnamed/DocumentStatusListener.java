package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows only the orders of the status chosen in the combo; the first entry shows all.
 */
class DocumentStatusListener implements ActionListener {

	final DocumentListPanel panel;

	DocumentStatusListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentStatus status = panel.documentStatuses[panel.documentStatusCombo.getSelectedIndex()];
		panel.tableModel.addListener(new ListListener(status == null ? "" : String.valueOf(status.getCode()), new String[] { "Status" }));
	}
}
