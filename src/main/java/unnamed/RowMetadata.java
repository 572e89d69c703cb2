package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Columns of a row: each name with the slot of its value in the row and its type. Names are
 * matched without regard to case, since the database may fold the case of column labels, and keep
 * the order in which they were added.
 */
public class RowMetadata {

    private final ArrayList<String> names = new ArrayList<>();
    private final HashMap<String, ColumnSpec> columns = new HashMap<>();

    RowMetadata() {
    }

    /** Adds a column, or replaces the one of the same name. */
    public void addColumn(String name, ColumnSpec column) {
        if (this.columns.put(name.toUpperCase(), column) == null) {
            this.names.add(name);
        }
    }

    public void addColumn(String name, int index, DbType type) {
        addColumn(name, new ColumnSpec(index, type));
    }

    /** The column of that name, or null when there is none. */
    public ColumnSpec column(String name) {
        return this.columns.get(name.toUpperCase());
    }

    public ColumnSpec getColumn(String name) {
        return column(name);
    }

    public ColumnSpec get(String name) {
        return column(name);
    }

    public ColumnSpec getField(String name) {
        return column(name);
    }

    public void addField(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    public void add(String name, int index, DbType type) {
        addColumn(name, index, type);
    }

    public void add(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    public void put(String name, ColumnSpec column) {
        addColumn(name, column);
    }

    public boolean contains(String name) {
        return hasColumn(name);
    }

    public boolean hasColumn(String name) {
        return this.columns.containsKey(name.toUpperCase());
    }

    /** Column names in the order they were added, as first given. */
    public Iterator<String> fieldNames() {
        return this.names.iterator();
    }

    public int getFieldCount() {
        return this.names.size();
    }
}
