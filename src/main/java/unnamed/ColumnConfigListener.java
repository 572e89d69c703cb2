/*
 * Passes ColumnConfig a copy of the holder's columns as the offered set and the live list itself
 * as the current set, so accepting rewrites panel.tableModelHolder.items in place.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Opens the column window over the list's columns; the columns it leaves are shown.
 */
class ColumnConfigListener implements ActionListener {

	final DocumentListPanel panel;

	ColumnConfigListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ColumnConfig config = new ColumnConfig(new ArrayList<DocumentRowItem>(panel.tableModelHolder.items), panel.tableModelHolder.items,
				Messages.getBundle().getString("TVEDocumentList.Konfiguracja_kolumn"));
		panel.owner.show(config, true);
		// The models are refreshed only when the window reports a changed set of columns.
		if (config.isChanged()) {
			panel.tableModelHolder.refresh();
			panel.tableModel.refreshStructure();
			panel.summaryModel.refresh();
		}
	}
}
