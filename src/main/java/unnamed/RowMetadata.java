package unnamed;

import java.util.Iterator;

/**
 * Columns of a row: each name with the slot of its value in the row and its type. Names are
 * matched without regard to case, since the database may fold the case of column labels, and keep
 * the order in which they were added. {@link ColumnList} holds them.
 */
public interface RowMetadata {

    /** Adds a column, or replaces the one of the same name. */
    void addColumn(String name, ColumnSpec column);

    default void addField(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    default void add(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    default void put(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    /** The column of that name, or null when there is none. */
    ColumnSpec column(String name);

    default ColumnSpec getColumn(String name) {
        return column(name);
    }

    default ColumnSpec get(String name) {
        return column(name);
    }

    default ColumnSpec getField(String name) {
        return column(name);
    }

    /** Column names in the order they were added, as first given. */
    Iterator<String> fieldNames();

    int getFieldCount();

    default void addColumn(String name, int index, DbType type) {
        addColumn(name, new ColumnSpec(index, type));
    }

    default void add(String name, int index, DbType type) {
        addColumn(name, index, type);
    }

    default boolean hasColumn(String name) {
        return column(name) != null;
    }

    default boolean contains(String name) {
        return hasColumn(name);
    }
}
