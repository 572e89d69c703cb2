package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * The summary row of a record list: the total of each column of amounts or numbers, "Razem" in the
 * first column.
 */
class ResultTableModel extends AbstractTableModel implements ExtendedTableModel {

    final RecordListPanel panel;
    final String[] names;

    ResultTableModel(RecordListPanel panel, String[] names) {
        this.panel = panel;
        this.names = names;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        return names.length;
    }

    @Override
    public String getColumnName(int column) {
        return names[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Class<?> type = panel.recordTableModel.getColumnClass(column);
        if (Amount.class.isAssignableFrom(type) || Number.class.isAssignableFrom(type)) {
            return panel.sumColumn(column);
        }
        return column == 0 ? "Razem" : "";
    }

    @Override
    public int getColumnStyle(int column) {
        return 0;
    }

    @Override
    public ColumnInfo4 getColumnInfo(int column) {
        return new SummaryColumnInfo(names[column]);
    }

    /** The summary row has one row: there is nothing to sort. */
    @Override
    public void sortByColumn(int column) {
    }

    /** A column of the summary row: its name, not sortable. */
    static final class SummaryColumnInfo implements ColumnInfo4 {

        final String title;

        SummaryColumnInfo(String title) {
            this.title = title;
        }

        @Override
        public String getToolTip(int row) {
            return title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isSortable() {
            return false;
        }
    }
}
