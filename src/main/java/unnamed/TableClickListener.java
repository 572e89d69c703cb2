package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a row of a document list opens its document.
 */
class TableClickListener extends MouseAdapter {

	final DocumentListPanel panel;

	TableClickListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2)
			panel.openSelected();
	}
}
