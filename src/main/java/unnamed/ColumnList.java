/*
 * Keys columns by upper-cased name so lookups ignore case, while names keeps each name as first
 * given, in adding order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** The columns of a row as a row mapper fills them. */
class ColumnList implements RowMetadata {

    private final ArrayList<String> names = new ArrayList<>();
    private final HashMap<String, ColumnSpec> columns = new HashMap<>();

    @Override
    public void addColumn(String name, ColumnSpec column) {
        // A repeated name, in any case, replaces its column without adding a second name.
        if (this.columns.put(name.toUpperCase(), column) == null) {
            this.names.add(name);
        }
    }

    @Override
    public ColumnSpec column(String name) {
        return this.columns.get(name.toUpperCase());
    }

    @Override
    public Iterator<String> fieldNames() {
        return this.names.iterator();
    }

    @Override
    public int getFieldCount() {
        return this.names.size();
    }
}
