package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Keeps a document list's summary column as wide as its table column, and the list's columns
 * with the width, when the user resizes the column.
 */
class ListColumnWidthListener implements PropertyChangeListener {

	final DocumentListPanel panel;
	final int column;

	ListColumnWidthListener(DocumentListPanel panel, int column) {
		this.panel = panel;
		this.column = column;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!"width".equals(evt.getPropertyName()))
			return;
		int width = panel.table.getTable().getColumnModel().getColumn(column).getWidth();
		panel.table.getSummaryTable().getColumnModel().getColumn(column).setPreferredWidth(width);
		int field = panel.dayView ? column - 1 : column;
		if (field >= 0 && field < panel.tableModelHolder.getIds().length)
			panel.tableModelHolder.setId(field, width);
	}
}
