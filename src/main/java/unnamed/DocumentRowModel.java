/*
 * Column-wise snapshot of a list of row items. refresh copies each item's name, code, quantity and
 * value into four parallel arrays at the same index. The getters return these arrays directly, so
 * callers see edits made through setId. Changes to the items only show after another refresh. The
 * column-layout getters return the same arrays under other names.
 */
package unnamed;

import java.util.List;

public class DocumentRowModel implements RowDataModel {

    String[] keys = null;
    String[] values = null;
    int[] ids = null;
    int[] counts = null;

    /**
     * Held by reference. After the list changes size or contents, refresh must be called again, or
     * the arrays and the list drift apart.
     */
    List<DocumentRowItem> items = null;

    public DocumentRowModel(List<DocumentRowItem> items) {
        this.items = items;
        refresh();
    }

    @Override
    public void refresh() {
        // New arrays are made on every refresh, so arrays handed out earlier keep the old values.
        // An empty list gives zero-length arrays.
        keys = new String[items.size()];
        values = new String[items.size()];
        ids = new int[items.size()];
        counts = new int[items.size()];

        for(int i = 0; i < items.size(); i++) {
            keys[i] = items.get(i).getName();
            values[i] = items.get(i).getCode();
            ids[i] = items.get(i).getQuantity();
            counts[i] = items.get(i).getValue();
        }
    }

    @Override
    public String[] getKeys() {
        return keys;
    }

    @Override
    public String[] getValues() {
        return values;
    }

    @Override
    public int[] getIds() {
        return ids;
    }

    @Override
    public int[] getCounts() {
        return counts;
    }

    public String[] getItems() {
        return getKeys();
    }

    @Override
    public void setId(int index, int index2) {
        // Only the snapshot array changes, not the item, and the next refresh overwrites it. An
        // index out of range throws ArrayIndexOutOfBoundsException.
        ids[index] = index2;
    }

    public String[] getFieldNames() {
        return getKeys();
    }

    public String[] getColumnNames() {
        return getValues();
    }

    public int[] getColumnWidths() {
        // The widths are the ids array, which refresh fills from item quantities. An item with
        // quantity 5 therefore reports width 5.
        return getIds();
    }

    public int[] getColumnAlignments() {
        return getCounts();
    }

    public void setWidth(int index, int width) {
        setId(index, width);
    }

    /** The column that a list over these columns is ordered by first: the first one. */
    public String getSortKey() {
        // Null when the list was empty at the last refresh.
        return keys.length > 0 ? keys[0] : null;
    }

    /** The first column is ordered newest first, as a list's first sort of it is. */
    public boolean getSortOrder() {
        return false;
    }

    public String getGroupKey() {
        return getSortKey();
    }

    public boolean getGroupOrder() {
        return getSortOrder();
    }

}
