package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a column's header sorts a record list by that column, kept as its sort column; a
 * second click on the sort column turns the direction over.
 */
class ColumnHeaderListener extends MouseAdapter {

    final RecordListPanel panel;

    ColumnHeaderListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int column = this.panel.resultTable.columnAtPoint(e.getPoint());
        if (column < 0) {
            return;
        }
        String name = this.panel.recordTableModel.getColumnName(this.panel.resultTable.convertColumnIndexToModel(column));
        ColumnOrder order = this.panel.userSettings.getColumnOrder();
        if (name.equalsIgnoreCase(this.panel.recordTableModel.getSortColumn())) {
            order.setDescending(!order.isDescending());
        } else {
            order.setDescending(false);
        }
        this.panel.recordTableModel.sortBy(name, order.isDescending());
        this.panel.userSettings.setSortColumn(name);
    }
}
