package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the documents of all of the source's types again.
 */
class ClearDocumentsListener implements ActionListener {

	final DocumentListPanel panel;

	ClearDocumentsListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.documentFilter.types = panel.dataSource.getStatusCodes().clone();
		panel.loadData();
	}
}
