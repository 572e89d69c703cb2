/*
 * Keeps the summary table's column widths in step with the main table. On any property change it
 * copies the watched column's preferred width to the summary table, and when column settings exist
 * it also stores the width and saves them.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ColumnWidthListener implements PropertyChangeListener
{
	int column = 0;

	final ReportPanel owner;

	ColumnWidthListener(ReportPanel owner, int column)
	{
		this.owner = owner;
		this.column = column;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		final int width = owner.tables.getMainTable().getColumnModel().getColumn(column).getPreferredWidth();
		owner.tables.getSummaryTable().getColumnModel().getColumn(column).setPreferredWidth(width);

		if (owner.columnInfo != null)
		{
			owner.columnInfo.getColumn(column).setWidth(width);
			owner.columnInfo.save();
		}
	}
}
