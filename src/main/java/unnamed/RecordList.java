package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Records read from a cursor and held in memory, addressed by their position.
 */
public class RecordList {

    final ArrayList<DataRecord> records;
    /** The records that the search set on the list finds, all of them without one. */
    private ArrayList<DataRecord> shown;
    private final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    RecordList(ArrayList<DataRecord> records) {
        this.records = records;
        this.shown = records;
    }

    /** Shows only the records that the search finds. */
    public void addListener(ListListener search) {
        ArrayList<DataRecord> found = new ArrayList<DataRecord>();
        for (DataRecord record : records) {
            if (search.matches(record)) {
                found.add(record);
            }
        }
        shown = found;
    }

    public void setListener(ListListener search) {
        addListener(search);
    }

    public int getItemCount() {
        return shown.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public BigDecimal getDecimal(int row, String column) throws DataException2 {
        return shown.get(row).getDecimal(column);
    }

    public Date getDate(int row, String column) throws DataException2 {
        return shown.get(row).getDate(column);
    }

    public ItemKey getReference(int row, String column) throws DataException2 {
        return shown.get(row).getIdentifier(column);
    }

    public ItemKey getRecord(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    public Integer getInteger(int row, String column) throws DataException2 {
        return shown.get(row).getInteger(column);
    }

    /** The value of the column in the row, or null when the record has no such column. */
    public Object getObject(int row, String column) throws DataException2 {
        DataRecord record = shown.get(row);
        return record.containsField(column) ? record.getObject(column) : null;
    }

    public String getString2(int row, String column) throws DataException2 {
        return shown.get(row).getString(column);
    }

    public String getText(int row, String column) throws DataException2 {
        return getString2(row, column);
    }

    /** The table that the column of the row holds. */
    public DbList getFieldType(int row, String column) throws DataException2 {
        return shown.get(row).getTable(column);
    }

    public DbList getNodeList(int row, String column) throws DataException2 {
        return getFieldType(row, column);
    }

    public boolean hasFlag(String flag) {
        return flags.getOrDefault(flag, false);
    }

    public void setFlag(String flag, boolean value) {
        flags.put(flag, value);
    }

    public void setBoolean(String flag, boolean value) {
        setFlag(flag, value);
    }

    /** Whether the records hold the column; an empty list holds none. */
    public boolean hasField(String column) {
        return !records.isEmpty() && records.get(0).containsField(column);
    }

    public boolean hasColumn(String column) {
        return hasField(column);
    }

    /**
     * Orders the records by the values of the column, the shown ones as well; records without a
     * value come first when ascending.
     */
    public void sort(String column, boolean ascending) throws DataException2 {
        if (!hasField(column)) {
            throw new DataException2("Brak pola " + column);
        }
        java.util.Comparator<DataRecord> order = java.util.Comparator.comparing(record -> sortValue(record, column),
                java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder()));
        if (!ascending) {
            order = order.reversed();
        }
        records.sort(order);
        if (shown != records) {
            shown.sort(order);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Comparable sortValue(DataRecord record, String column) {
        try {
            Object value = record.getField(column);
            return value instanceof Comparable ? (Comparable) value : value == null ? null : value.toString();
        } catch (DataException2 e) {
            return null;
        }
    }
}
