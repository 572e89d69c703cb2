package unnamed;

/**
 * Forward-only cursor over records. It starts before the first record: moveNext steps to the next
 * one and tells whether there was one, and current returns the record it stands on.
 */
public interface ResultCursor {

    boolean moveNext();

    DataRecord current();

    /** Name of the type of the records, empty when the cursor does not name it. */
    String getTypeName();

    void close();

    default void a() {
        close();
    }

    default DataRecord b() {
        return current();
    }

    default boolean c() {
        return moveNext();
    }

    default String d() {
        return getTypeName();
    }
}
