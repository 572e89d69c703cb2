package unnamed;

import javax.swing.table.TableModel;

/**
 * A table model that also describes its columns and can sort by one of them.
 */
public interface ExtendedTableModel extends TableModel {

    /*
     * The receipt list's model names the three members a, b and c: each is declared under both
     * names, each calling the other, and a model gives one of the two.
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
        return getColumnStyle(column);
    }

    default ColumnInfo4 getColumnInfo(int column) {
        return b(column);
    }

    default ColumnInfo4 b(int column) {
        return getColumnInfo(column);
    }

    default void sortByColumn(int column) {
        c(column);
    }

    default void c(int column) {
        sortByColumn(column);
    }
}
