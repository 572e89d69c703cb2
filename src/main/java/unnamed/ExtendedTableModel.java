package unnamed;

import javax.swing.table.TableModel;

/**
 * A table model that also describes its columns and can sort by one of them.
 */
public interface ExtendedTableModel extends TableModel {

    /** The display style of a column; 0 is the plain style. */
    int getColumnStyle(int column);

    default int a(int column) {
        return getColumnStyle(column);
    }

    default int getColumnWidth(int column) {
        return getColumnStyle(column);
    }

    default int getFixedColumnCount(int column) {
        return getColumnStyle(column);
    }

    default int getRowSpan(int column) {
        return getColumnStyle(column);
    }

    ColumnInfo4 getColumnInfo(int column);

    default ColumnInfo4 b(int column) {
        return getColumnInfo(column);
    }

    default ColumnInfo4 columnInfo(int column) {
        return getColumnInfo(column);
    }

    void sortByColumn(int column);

    default void c(int column) {
        sortByColumn(column);
    }

    default void selectColumn(int column) {
        sortByColumn(column);
    }

    default void setSelectedRow(int column) {
        sortByColumn(column);
    }
}
