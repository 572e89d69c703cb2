package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the period back to today and loads the list again.
 */
class ClearRangeListener implements ActionListener {

	final DocumentListPanel panel;

	ClearRangeListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.dateRange = new DateRangeFilter(panel);
		panel.loadData();
	}
}
