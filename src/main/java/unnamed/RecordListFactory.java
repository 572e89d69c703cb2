package unnamed;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Makes the pieces records are read and built with: column lists for row mappers, copies and merges
 * of records, cursors over records held in memory, and the conversions of database values that the
 * mappers use.
 */
public final class RecordListFactory {

    private RecordListFactory() {
    }

    /** An empty column list for a row mapper to fill. */
    public static RowMetadata newMetadata() {
        return new ColumnList();
    }

    public static RowMetadata createMetadata() {
        return newMetadata();
    }

    public static RowMetadata newMetaData() {
        return newMetadata();
    }

    public static ItemKey defaultKey() {
        return KeyFactory.getInstance().newKey();
    }

    public static ItemKey emptyIdentifier() {
        return defaultKey();
    }

    public static ItemKey createDefault() {
        return defaultKey();
    }

    public static ItemKey createKey() {
        return defaultKey();
    }

    /** A new empty record: the key that stands for none, and an empty column list for a row mapper. */
    public static NewRecord create() {
        return new NewRecord();
    }

    /** The key that stands for no record, which is also an empty column list to fill. */
    public static final class NewRecord extends ItemKey implements RowMetadata {

        private final ColumnList columns = new ColumnList();

        @Override
        public void addColumn(String name, ColumnSpec column) {
            columns.addColumn(name, column);
        }

        @Override
        public ColumnSpec column(String name) {
            return columns.column(name);
        }

        @Override
        public java.util.Iterator<String> fieldNames() {
            return columns.fieldNames();
        }

        @Override
        public int getFieldCount() {
            return columns.getFieldCount();
        }
    }

    /** Reads the whole cursor into a list, and closes the cursor. */
    public static RecordList create(ResultCursor cursor) throws DataException2 {
        ArrayList<DataRecord> records = new ArrayList<>();
        try {
            while (cursor.moveNext()) {
                records.add(cursor.getCurrent());
            }
        } finally {
            cursor.close();
        }
        return new RecordList(records);
    }

    /** A cursor over the given records, which it holds, not copies. */
    public static ResultCursor toCursor(ArrayList<DataRecord> records) {
        return new StructListIterator(records);
    }

    public static ArrayList<DataRecord> toList(DataRecord record) {
        ArrayList<DataRecord> records = new ArrayList<>();
        records.add(record);
        return records;
    }

    public static ResultCursor fromRecords(DataRecord[] records) {
        return toCursor(new ArrayList<>(Arrays.asList(records)));
    }

    /** A copy of the record that can be changed; the values themselves are shared. */
    public static StructValue fromRecord(DataRecord record) {
        StructValue copy = new StructValue();
        for (Field field : record) {
            copy.setField(field);
        }
        return copy;
    }

    public static StructValue toStruct(DataRecord record) {
        return fromRecord(record);
    }

    /** A copy of the record with the changes set over it, so a field in both takes the change. */

    public static StructValue merge(DataRecord record, StructValue changes) {
        StructValue merged = fromRecord(record);
        for (Field field : changes) {
            merged.setField(field);
        }
        return merged;
    }

    public static StructValue create(DataRecord record, StructValue changes) {
        return merge(record, changes);
    }

    public static StructValue addKeys(DataRecord record, StructValue keys) {
        return merge(record, keys);
    }

    public static StructValue createRecord(DataRecord record, StructValue changes) {
        return merge(record, changes);
    }

    public static StructValue merge(StructValue changes, DataRecord record) {
        return merge(record, changes);
    }

    /** A copy of the record without the named fields. */
    public static StructValue removeFields(DataRecord record, String[] fieldNames) throws DataException2 {
        StructValue copy = fromRecord(record);
        for (String name : fieldNames) {
            copy.remove(name);
        }
        return copy;
    }

    /** The record type of a JDBC column type. */
    public static DbType toDbType(int sqlType) throws DataException2 {
        switch (sqlType) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
                return DbType.STRING;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return DbType.INTEGER;
            case Types.BIGINT:
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
                return DbType.BIGDECIMAL;
            case Types.BIT:
            case Types.BOOLEAN:
                return DbType.BOOLEAN;
            case Types.DATE:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return DbType.DATE;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return DbType.BYTEA;
            default:
                throw new DataException2("Nieobsługiwany typ kolumny: " + sqlType);
        }
    }

    /** The whole number a database value holds, such as an id; the value must not be null. */
    public static int toInt(Object value) {
        return toInteger(value).intValue();
    }

    public static int fromValue(Object value) {
        return toInt(value);
    }

    public static Integer toKey(Object value) {
        return toInteger(value);
    }

    public static Integer asInteger(Object value) {
        return toInteger(value);
    }

    public static Integer toIntValue(Object value) {
        return toInteger(value);
    }

    /** The whole number a database value holds, or null for null. */
    public static Integer toInteger(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return Integer.valueOf(((Number) value).intValue());
        }
        return Integer.valueOf(new BigDecimal(value.toString().trim()).intValue());
    }
}
