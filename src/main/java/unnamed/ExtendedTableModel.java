package unnamed;

import javax.swing.table.TableModel;

/**
 * A table model that also describes its columns and can sort by one of them.
 */
public interface ExtendedTableModel extends TableModel {

    /*
     * The receipt list's model names the three members a, b and c, other models otherwise: each is
     * declared under all its names, each calling the next, and a model gives one of them.
     */

    /** The display style of a column; 0 is the plain style. */
    default int getColumnStyle(int column) {
        return a(column);
    }

    default int a(int column) {
        return getColumnWidth(column);
    }

    /** Same as getColumnStyle, as the sales report's sortable model names it. */
    default int getColumnWidth(int column) {
        return getFixedColumnCount(column);
    }

    /** Same as getColumnStyle, as the row index model names it. */
    default int getFixedColumnCount(int column) {
        return getRowSpan(column);
    }

    /** Same as getColumnStyle, as the rule items' model names it. */
    default int getRowSpan(int column) {
        return getColumnStyle(column);
    }

    default ColumnInfo4 getColumnInfo(int column) {
        return b(column);
    }

    default ColumnInfo4 b(int column) {
        return columnInfo(column);
    }

    /** Same as getColumnInfo, as the rule items' model names it. */
    default ColumnInfo4 columnInfo(int column) {
        return getColumnInfo(column);
    }

    default void sortByColumn(int column) {
        c(column);
    }

    default void c(int column) {
        selectColumn(column);
    }

    /** Same as sortByColumn, as the row index model names it. */
    default void selectColumn(int column) {
        setSelectedRow(column);
    }

    /** Same as sortByColumn, as the rule items' model names it. */
    default void setSelectedRow(int column) {
        sortByColumn(column);
    }
}
