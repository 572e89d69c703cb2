/*
 * Declares a row reader that gives a header, rows as object arrays, hasMore and close.
 */
package unnamed;

public interface RecordReader {

    RowMetadata getHeader();

    Object[] readRow() throws DataException2;

    boolean hasMore();

    public void close();
}
