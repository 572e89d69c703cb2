package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a record of one database table: the values of its columns by name, read from a
 * DataRecord, and the SQL and named parameters (:d plus the column name) that insert or update
 * the row.
 */
public abstract class DbRecord {

    /** Values of the columns by name; a column left out is not written. */
    protected HashMap<String, Object> values = new HashMap<String, Object>();

    /** True while the values differ from what was last read or saved. */
    private boolean changed;

    protected void loadInteger(String column, DataRecord record) {
        load(column, record, () -> record.getInteger(column));
    }

    protected void loadString(String column, DataRecord record) {
        load(column, record, () -> record.getString(column));
    }

    protected void loadDate(String column, DataRecord record) {
        load(column, record, () -> record.getDate(column));
    }

    /** Reads one typed field of a record. */
    private interface FieldReader {
        Object read() throws DataException2;
    }

    /**
     * A column that the record lacks is held as null; a value of another type than the column's
     * is an error of the caller's record.
     */
    private void load(String column, DataRecord record, FieldReader reader) {
        try {
            values().put(column, record.hasField(column) ? reader.read() : null);
        } catch (DataException2 e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * A column that not every version of the table has: with skipWhenMissing a record without it
     * leaves it out of the values, so that it is not written either.
     */
    protected void loadOptionalString(String column, DataRecord record, boolean skipWhenMissing) {
        if (record.hasField(column) || !skipWhenMissing) {
            loadString(column, record);
        }
    }

    protected void markLoaded() {
        changed = false;
    }

    protected void markSaved() {
        changed = false;
    }

    protected void setValue(String column, Object value) {
        values().put(column, value);
        changed = true;
    }

    protected void removeValue(String column) {
        values().remove(column);
        changed = true;
    }

    protected Integer getInteger(String column) {
        return (Integer) values().get(column);
    }

    protected String getString(String column) {
        return (String) values().get(column);
    }

    /** The map that holds the values; a subclass may keep them under its own name. */
    protected HashMap<String, Object> values() {
        return values;
    }

    protected void copyValuesTo(Map<String, Object> target) {
        target.putAll(values());
    }

    /**
     * True when a key column has no value, so that the database makes the key on insert.
     */
    protected boolean usesIdentity(String table, String[] keyColumns) {
        for (String key : keyColumns) {
            if (values().get(key) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The named parameters of the values: for an update all of them, for an insert those that
     * have a value (the others take the table's defaults).
     */
    protected ArrayList<Object> buildParams(boolean forUpdate) {
        ArrayList<Object> params = QueryUtils.createParameterList();
        for (Map.Entry<String, Object> entry : values().entrySet()) {
            if (forUpdate || entry.getValue() != null) {
                Object value = entry.getValue() instanceof Date ? new java.sql.Timestamp(((Date) entry.getValue()).getTime()) : entry.getValue();
                params.add(QueryUtils.createParameter("d" + entry.getKey(), value));
            }
        }
        return params;
    }

    /**
     * INSERT of the columns that have a value; the timestamp columns take the current time.
     */
    protected String buildInsertSql(String table, String[] timestampColumns, String[] keyColumns) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : timestampColumns) {
            append(columns, marks, column, "current_timestamp");
        }
        for (Map.Entry<String, Object> entry : values().entrySet()) {
            if (entry.getValue() != null && !contains(timestampColumns, entry.getKey())) {
                append(columns, marks, entry.getKey(), ":d" + entry.getKey());
            }
        }
        return "insert into " + table + " (" + columns + ") values (" + marks + ")";
    }

    /**
     * UPDATE of every value but the key by the key columns; with touchLastUpdate the last-update
     * columns take the current time.
     */
    protected String buildUpdateSql(boolean touchLastUpdate, String table, String[] keyColumns, String[] lastUpdateColumns) {
        StringBuilder sets = new StringBuilder();
        for (String column : values().keySet()) {
            if (!contains(keyColumns, column) && !(touchLastUpdate && contains(lastUpdateColumns, column))) {
                sets.append(sets.length() == 0 ? "" : ", ").append(column).append(" = :d").append(column);
            }
        }
        if (touchLastUpdate) {
            for (String column : lastUpdateColumns) {
                sets.append(sets.length() == 0 ? "" : ", ").append(column).append(" = current_timestamp");
            }
        }
        StringBuilder where = new StringBuilder();
        for (String key : keyColumns) {
            where.append(where.length() == 0 ? "" : " and ").append(key).append(" = :d").append(key);
        }
        return "update " + table + " set " + sets + " where " + where;
    }

    /**
     * SQL Server's switch for an insert that gives the key itself; empty when the database makes
     * the key.
     */
    protected String buildIdentityInsertSql(String table, String[] keyColumns, boolean on) {
        return usesIdentity(table, keyColumns) ? "" : "SET IDENTITY_INSERT " + table + (on ? " ON; " : " OFF; ");
    }

    private static void append(StringBuilder columns, StringBuilder marks, String column, String mark) {
        columns.append(columns.length() == 0 ? "" : ", ").append(column);
        marks.append(marks.length() == 0 ? "" : ", ").append(mark);
    }

    private static boolean contains(String[] columns, String column) {
        for (String c : columns) {
            if (c.equalsIgnoreCase(column)) {
                return true;
            }
        }
        return false;
    }
}
