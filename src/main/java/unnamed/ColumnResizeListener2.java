/*
 * Listens to one table column's property changes and acts only on width changes of a column that
 * the record model still has. It stores the width under the model's column name and mirrors it to
 * the summary table's column at the same index.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A column of a record list took another width: its settings keep it and the summary row follows. */
class ColumnResizeListener2 implements PropertyChangeListener {

    final RecordListPanel panel;
    final int column;

    ColumnResizeListener2(RecordListPanel panel, int column) {
        this.panel = panel;
        this.column = column;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (!"width".equals(e.getPropertyName()) || column >= this.panel.recordTableModel.getColumnCount()) {
            return;
        }
        int width = (Integer) e.getNewValue();
        this.panel.userSettings.setColumnWidth(this.panel.recordTableModel.getColumnName(column), width);
        javax.swing.table.TableColumnModel summary = this.panel.ownerPanel.getSummaryTable().getColumnModel();
        // The summary table may have fewer columns than the record table.
        if (column < summary.getColumnCount()) {
            summary.getColumn(column).setPreferredWidth(width);
        }
    }
}
