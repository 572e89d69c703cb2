package unnamed;

import javax.swing.table.TableModel;

/**
 * A table model that also describes its columns and can sort by one of them.
 */
public interface ExtendedTableModel extends TableModel {

    /** The display style of a column; 0 is the plain style. */
    int getColumnStyle(int column);

    ColumnInfo4 getColumnInfo(int column);

    void sortByColumn(int column);
}
