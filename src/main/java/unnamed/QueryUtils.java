package unnamed;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Runs SQL on a database connection and reads the rows into records. Parameters are bound by name,
 * written :name in the statement, or by position, for the statement's ? marks. A row mapper, where
 * one is given, turns the rows into the records; without one each record holds the columns as read.
 * The close flag closes the connection when the statement is done, whatever its outcome.
 */
public class QueryUtils {

    QueryUtils() {
    }

    public static ArrayList<Object> createParameterList() {
        return new ArrayList<>();
    }

    /** A parameter bound where the statement says :name. */
    public static QueryParam createParameter(String name, Object value) {
        return new QueryParam(name, 0, value);
    }

    /** A parameter bound to the statement's ? at that position, counted from 1. */
    public static QueryParam param(int position, Object value) {
        return new QueryParam(null, position, value);
    }

    /** The values as parameters of the statement's ? marks, in order. */
    public static ArrayList<Object> params(Object... values) {
        ArrayList<Object> list = createParameterList();
        for (int i = 0; i < values.length; i++) {
            list.add(param(i + 1, values[i]));
        }
        return list;
    }

    /** A column of a row mapper's record: its slot in the mapped row and its type. */
    public static ColumnSpec column(int index, DbType type) {
        return new ColumnSpec(index, type);
    }

    /** Runs the statement; with an identity query, returns the key the statement made, else -1. */
    public static int execute(Row row, String sql, List<?> params, String identitySql, boolean close)
            throws SqlException {
        int result = executeUpdate(row, sql, params, identitySql, close);
        return identitySql == null || identitySql.isEmpty() ? -1 : result;
    }

    /**
     * Reads all rows of the query and makes one record of each group of consecutive rows that the
     * mapper keeps together.
     */
    public static ResultCursor query(Row row, String sql, List<?> params, ListRowMapper mapper, boolean close)
            throws SqlException {
        try (PreparedStatement statement = prepare(row, sql, params); ResultSet rs = statement.executeQuery()) {
            ResultSetSource source = new ResultSetSource(rs) {
                @Override
                public void close() {
                }
            };
            RowMetadata columns = readColumns(source);
            RowMetadata target = mapper.outputMetadata(columns);
            ArrayList<DataRecord> records = new ArrayList<>();
            ArrayList<Object[]> group = new ArrayList<>();
            while (source.next()) {
                Object[] values = readValues(source);
                if (!group.isEmpty() && mapper.isChanged(columns, group.get(group.size() - 1), values)) {
                    records.add(toRecord(target, mapper.mapRows(columns, group)));
                    group = new ArrayList<>();
                }
                group.add(values);
            }
            if (!group.isEmpty()) {
                records.add(toRecord(target, mapper.mapRows(columns, group)));
            }
            return new StructListIterator(records);
        } catch (SQLException | ConnectionException | DataException2 ex) {
            throw new SqlException(ex.getMessage() + "; SQL: " + sql, ex);
        } finally {
            if (close) {
                row.close();
            }
        }
    }

    public static ResultCursor queryCursor(Row row, String sql, List<?> params, ListRowMapper mapper, boolean close)
            throws DatabaseException {
        return query(row, sql, params, mapper, close);
    }

    /**
     * A mapper that keeps each row as read, one record a row; as the mapper of a query it reads
     * like none at all (null).
     */
    public static final class RowsAsRead implements RowMapper, ListRowMapper {

        @Override
        public RowMetadata defineColumns(RowMetadata columns) {
            return columns;
        }

        @Override
        public Object[] mapRow(RowMetadata columns, Object[] row) {
            return row;
        }

        @Override
        public RowMetadata outputMetadata(RowMetadata columns) {
            return columns;
        }

        @Override
        public RowMetadata createColumns(RowMetadata columns) {
            return columns;
        }

        @Override
        public RowMetadata createMetaData(RowMetadata columns) {
            return columns;
        }

        @Override
        public Object[] mapRows(RowMetadata columns, ArrayList<Object[]> rows) {
            return rows.get(0);
        }

        @Override
        public boolean isChanged(RowMetadata columns, Object[] current, Object[] next) {
            return true;
        }
    }

    public static RowsAsRead noopMapper() {
        return new RowsAsRead();
    }

    /** Reads all rows of the query, each kept as read (a null mapper too), into a cursor. */
    public static ResultCursor query(Row row, String sql, List<?> params, RowsAsRead mapper, boolean close)
            throws SqlException {
        return query(row, sql, params, (RowMapper) mapper, close);
    }

    /** Reads all rows of the query, made into records by the mapper, into a cursor. */
    public static ResultCursor query(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException {
        try (PreparedStatement statement = prepare(row, sql, params); ResultSet rs = statement.executeQuery()) {
            ResultSetSource source = new ResultSetSource(rs) {
                @Override
                public void close() {
                }
            };
            RowMetadata columns = readColumns(source);
            RowMetadata target = mapper == null ? columns : mapper.createColumns(columns);
            ArrayList<DataRecord> records = new ArrayList<>();
            while (source.next()) {
                Object[] values = readValues(source);
                records.add(toRecord(target, mapper == null ? values : mapper.mapRow(columns, values)));
            }
            return new StructListIterator(records);
        } catch (SQLException | ConnectionException | DataException2 ex) {
            throw new SqlException(ex.getMessage() + "; SQL: " + sql, ex);
        } finally {
            if (close) {
                row.close();
            }
        }
    }

    public static ResultCursor executeQuery(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException {
        return query(row, sql, params, mapper, close);
    }

    /** The first record the query gives, or null when it gives none. */
    public static DataRecord queryRecord(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException, DataException2 {
        ResultCursor cursor = query(row, sql, params, mapper, close);
        return cursor.moveNext() ? cursor.getCurrent() : null;
    }

    public static DataRecord queryFirst(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws DatabaseException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }

    public static DataRecord queryOne(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }

    public static DataRecord querySingleRow(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }

    /** Reads one record; the label names the read in the caller's messages. */
    public static DataRecord queryOne(Row row, String sql, List<?> params, RowMapper mapper, String label, boolean close)
            throws SqlException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }

    public static DataRecord queryOne(Row row, String sql, List<?> params, RowsAsRead mapper, String label, boolean close)
            throws SqlException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }

    /** The first record the grouping mapper makes, or null when the query gives none. */
    public static DataRecord queryOne(Row row, String sql, List<?> params, ListRowMapper mapper, String label, boolean close)
            throws SqlException, DataException2 {
        ResultCursor cursor = query(row, sql, params, mapper, close);
        return cursor.moveNext() ? cursor.getCurrent() : null;
    }

    /** The key's number as the parameter of the statement's one ? mark. */
    public static ArrayList<Object> keyParams(ItemKey key, KeyMatcher matcher) {
        return params(matcher.toId(key));
    }

    public static ArrayList<Object> dateParams(CalendarDate date) {
        return params(date);
    }

    /** A mapper that keeps one column of the row, read as column, under the field name. */
    public static RowMapper columns(final String name, final String column) {
        return new RowMapper() {
            @Override
            public RowMetadata createColumns(RowMetadata read) {
                RowMetadata target = RecordListFactory.createMetadata();
                target.addColumn(name, new ColumnSpec(0, read.column(column).getType()));
                return target;
            }

            @Override
            public Object[] mapRow(RowMetadata read, Object[] row) {
                return new Object[] {row[read.column(column).index()]};
            }
        };
    }

    /**
     * Runs a statement that changes data. With an identity query, such as the connection's
     * getIdentitySql, it returns the key the statement generated; else the count of rows changed.
     */
    public static int executeUpdate(Row row, String sql, List<?> params, String identitySql, boolean close)
            throws SqlException {
        try (PreparedStatement statement = prepare(row, sql, params)) {
            int count = statement.executeUpdate();
            if (identitySql == null || identitySql.isEmpty()) {
                return count;
            }
            try (PreparedStatement identity = row.prepareStatement(identitySql);
                    ResultSet rs = identity.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        } catch (SQLException | ConnectionException ex) {
            throw new SqlException(ex.getMessage() + "; SQL: " + sql, ex);
        } finally {
            if (close) {
                row.close();
            }
        }
    }

    /**
     * Prepares the statement with its :name marks turned into ? and binds the parameters. A value
     * in the list that is not a QueryParam binds to the next ? in order.
     */
    private static PreparedStatement prepare(Row row, String sql, List<?> params)
            throws SQLException, ConnectionException {
        ArrayList<String> names = new ArrayList<>();
        StringBuilder jdbcSql = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))
                    && (i == 0 || sql.charAt(i - 1) != ':')) {
                int end = i + 1;
                while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) {
                    end++;
                }
                names.add(sql.substring(i + 1, end));
                jdbcSql.append('?');
                i = end - 1;
                continue;
            }
            jdbcSql.append(c);
        }
        PreparedStatement statement = row.prepareStatement(jdbcSql.toString());
        try {
            int next = 1;
            for (Object item : params) {
                if (!(item instanceof QueryParam)) {
                    bind(statement, next++, item);
                } else if (((QueryParam) item).name == null) {
                    bind(statement, ((QueryParam) item).position, ((QueryParam) item).value);
                } else {
                    QueryParam named = (QueryParam) item;
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equalsIgnoreCase(named.name)) {
                            bind(statement, i + 1, named.value);
                        }
                    }
                }
            }
        } catch (SQLException | RuntimeException ex) {
            try {
                statement.close();
            } catch (SQLException closeEx) {
                ex.addSuppressed(closeEx);
            }
            throw ex;
        }
        return statement;
    }

    private static void bind(PreparedStatement statement, int index, Object value) throws SQLException {
        if (value instanceof CalendarDate) {
            statement.setTimestamp(index, new Timestamp(((CalendarDate) value).toDate().getTime()));
        } else if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
            statement.setTimestamp(index, new Timestamp(((Date) value).getTime()));
        } else if (value instanceof Amount) {
            statement.setBigDecimal(index, ((Amount) value).toBigDecimal());
        } else {
            statement.setObject(index, value);
        }
    }

    private static RowMetadata readColumns(ResultSetSource source) {
        RowMetadata columns = RecordListFactory.newMetadata();
        String[] names = source.getColumnNames();
        DbType[] types = source.getColumnTypes();
        for (int i = 0; i < names.length; i++) {
            columns.addColumn(names[i], new ColumnSpec(i, types[i]));
        }
        return columns;
    }

    private static Object[] readValues(ResultSetSource source) {
        Object[] values = new Object[source.getColumnNames().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = source.getValue(i);
        }
        return values;
    }

    /** A record of the row's values, each set as the type its column declares. */
    private static DataRecord toRecord(RowMetadata columns, Object[] values) {
        StructValue record = new StructValue();
        for (Iterator<String> names = columns.fieldNames(); names.hasNext();) {
            String name = names.next();
            ColumnSpec column = columns.column(name);
            Object value = values[column.getIndex()];
            switch (column.getType()) {
                case BIGDECIMAL:
                    record.setDecimal(name, value == null || value instanceof BigDecimal
                            ? (BigDecimal) value : new BigDecimal(value.toString()));
                    break;
                case BOOLEAN:
                    record.setBoolean(name, value instanceof Number ? Boolean.valueOf(((Number) value).intValue() != 0) : (Boolean) value);
                    break;
                case DATE:
                    record.setDate(name, value instanceof CalendarDate ? ((CalendarDate) value).toDate() : (Date) value);
                    break;
                case IDENTIFIER:
                    record.setIdentifier(name, (ItemKey) value);
                    break;
                case INTEGER:
                    record.setInteger(name, RecordListFactory.toInteger(value));
                    break;
                case STRING:
                    record.setString(name, value == null ? null : value.toString());
                    break;
                case STRUCT:
                    record.setStruct(name, (DataRecord) value);
                    break;
                case TABLE:
                    record.setTable(name, (DbList) value);
                    break;
                case BYTEA:
                    record.setBytes(name, (byte[]) value);
                    break;
            }
        }
        return record;
    }
}
