package unnamed;

import java.awt.Color;

/**
 * The records of a record list: its columns, the records' keys, the sort, the choice of one record
 * or the marks of several, and the settings the list is shown with.
 */
public interface RecordTableModel extends ExtendedTableModel {

    UserSettings getSettings();

    /** Reads the records anew. */
    void load();

    /** Drops the records read and the choice made. */
    void reset();

    String getTitle();

    ItemKey getKey(int row);

    /** The row of the record's key, or -1. */
    int indexOf(ItemKey key);

    /** Whether fewer records are read than the filters match. */
    boolean isTruncated();

    boolean isMultiSelect();

    boolean isReadOnly();

    void choose(ItemKey key);

    void setSelectedKeys(ItemKey[] keys);

    /** Whether the marked records are taken; false keeps the list open. */
    boolean confirmSelection();

    /** Hands the choice on to the list's user. */
    void commit();

    /** The leading columns that stay in place when the list scrolls sideways. */
    int getFixedColumns();

    ColumnLayout2 getAllColumns();

    void setColumns(ColumnLayout2 columns);

    /** The column of the name, or -1. */
    int indexOfColumn(String name);

    String getSortColumn();

    void sortBy(String column, boolean descending);

    /** Whether each cell of the column has a colour of its own. */
    boolean hasCellColors(int column);

    /** The colour of the cell, or null. */
    Color getColor(int column, int row);
}
