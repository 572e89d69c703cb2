/*
 * Adapts a JDBC ResultSet to RowSource2. The constructor reads every column's label and maps its
 * SQL type to a DbType, and getValue then reads the current row's column according to that DbType.
 * Callers pass zero-based column indexes, which are shifted to JDBC's one-based ones. A
 * SQLException becomes a DataException2, thrown unchecked from getValue and next. Closing is left
 * to concrete subclasses, because the class is abstract and does not implement close.
 */
package unnamed;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public abstract class ResultSetSource implements RowSource2 {
    protected ResultSet resultSet = null;
    protected DbType[] columnTypes = null;
    String[] columnNames = null;

    protected ResultSetSource(ResultSet rSet) throws DataException2 {
        this.resultSet = rSet;
        try {
            int ifc;
            ifc = this.resultSet.getMetaData().getColumnCount();
            this.columnNames = new String[ifc];
            for (int i = 0; i < this.columnNames.length; i++) {
                // getColumnLabel gives a column's alias when the query sets one, so the names
                // follow the query's AS clauses.
                this.columnNames[i] = this.resultSet.getMetaData().getColumnLabel(i + 1);
            }
        } catch (SQLException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
        try {
            this.columnTypes = new DbType[this.resultSet.getMetaData().getColumnCount()];
            for (int i = 0; i < this.columnTypes.length; i++) {
                try {
                    // Each failure names its column, so a query with an unmappable type reports
                    // which field broke; a DataException2 from the mapping also adds the column's
                    // Java class name.
                    this.columnTypes[i] = RecordListFactory.toDbType(this.resultSet.getMetaData().getColumnType(i + 1));
                } catch (SQLException ex) {
                    throw new DataException2(
                            "Pole: " + this.columnNames[i] + "; " + ex.getMessage(),
                            ex);
                } catch (DataException2 ex) {
                    String className = this.resultSet.getMetaData().getColumnClassName(i + 1);
                    throw new DataException2(
                            "Pole: " + this.columnNames[i] + "; Klasa: " + className + "; " + ex.getMessage(),
                            ex);
                }
            }
        } catch (SQLException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
    }

    @Override
    public Object getValue(int columnIndex) {

        try {
            switch (this.columnTypes[columnIndex]) {
                case STRING: {
                    // Text is trimmed, so a fixed-width value such as "ab  " comes back as "ab".
                    String s = resultSet.getString(columnIndex + 1);
                    if (s == null) {
                        return null;
                    } else {
                        return s.trim();
                    }
                }
                case BYTEA: {
                    byte[] s = resultSet.getBytes(columnIndex + 1);
                    if (s == null) {
                        return null;
                    } else {
                        return s;
                    }
                }
                case INTEGER: {
                    Object o = resultSet.getObject(columnIndex + 1);
                    if (o == null) {
                        return null;
                    } else if (o instanceof Short) {
                        // A small integer column may come back as a Short, which is widened
                        // through its text, so Short 7 becomes "7" and then Integer 7. Any other
                        // non-Integer object fails the cast below with a ClassCastException.
                        return Integer.parseInt(((Short) o).toString());
                    } else {
                        return (Integer) o;
                    }
                }
                case BIGDECIMAL: {
                    return resultSet.getBigDecimal(columnIndex + 1);
                }
                case BOOLEAN: {
                    // getBoolean gives false for SQL NULL, so a column of this type never reads as
                    // null.
                    return resultSet.getBoolean(columnIndex + 1);
                }
                case DATE: {
                    // The read runs under a lock on SqlLock.class, so only one thread at a time
                    // runs a block locked on it. The object must be a Timestamp, and its
                    // milliseconds are kept in a java.sql.Date.
                    synchronized (SqlLock.class) {
                        Object o = resultSet.getObject(columnIndex + 1);
                        if (o == null) {
                            return null;
                        } else {
                            Timestamp t = (Timestamp) o;
                            return new Date(t.getTime());
                        }

                    }
                }
                default: {
                    // Column types without a case here, such as STRUCT, always read as null.
                    return null;
                }
            }

        } catch (SQLException ex) {
            throw sneakyThrow(new DataException2(ex.getMessage(), ex));
        }
    }

    @Override
    public String[] getColumnNames() {
        return this.columnNames;
    }

    @Override
    public DbType[] getColumnTypes() {
        return this.columnTypes;
    }

    @Override
    public boolean next() {
        try {
            return this.resultSet.next();
        } catch (SQLException ex) {
            throw sneakyThrow(new DataException2(ex.getMessage(), ex));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
