/*
 * Declares a row cursor with column names and types, next, values by column index, and close.
 */
package unnamed;

public interface RowSource2 {

    Object getValue(int columnIndex);

    String[] getColumnNames();

    DbType[] getColumnTypes();

    boolean next();

    public void close();
}
