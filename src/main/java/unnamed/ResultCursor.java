package unnamed;

/**
 * Forward-only cursor over records. It starts before the first record: moveNext steps to the next
 * one and tells whether there was one, and current returns the record it stands on. A row that
 * cannot be read, or current off a record, throws DataException2.
 */
public interface ResultCursor {

    boolean moveNext() throws DataException2;

    DataRecord current() throws DataException2;

    /** Name of the type of the records, empty when the cursor does not name it. */
    String getTypeName();

    void close();

    default boolean next() throws DataException2 {
        return moveNext();
    }

    default DataRecord getCurrent() throws DataException2 {
        return current();
    }

    default DataRecord getRow() throws DataException2 {
        return current();
    }

    default DataRecord getRecord() throws DataException2 {
        return current();
    }

    default void a() {
        close();
    }

    default DataRecord b() throws DataException2 {
        return current();
    }

    default boolean c() throws DataException2 {
        return moveNext();
    }

    default boolean hasNext() throws DataException2 {
        return moveNext();
    }
}
