package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forward-only cursor over records. It starts before the first record: moveNext steps to the next
 * one and tells whether there was one, and current returns the record it stands on. A row that
 * cannot be read, or current off a record, throws DataException2.
 */
public interface ResultCursor {

    /** The cursors on which hasNext moved to a record that next has not handed over yet. */
    Set<ResultCursor> AHEAD = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<ResultCursor, Boolean>()));

    boolean moveNext() throws DataException2;

    default boolean c() throws DataException2 {
        return moveNext();
    }

    default boolean isFailed() throws DataException2 {
        return moveNext();
    }

    void close();

    default void a() {
        close();
    }

    /**
     * After hasNext, as an iterator's next: the record that hasNext moved to. Otherwise, as a
     * result set's next: moves on and tells whether there was a record.
     */
    @SuppressWarnings("unchecked")
    default <T> T next() throws DataException2 {
        return (T) (AHEAD.remove(this) ? getCurrent() : Boolean.valueOf(moveNext()));
    }

    DataRecord getCurrent() throws DataException2;

    default DataRecord current() throws DataException2 {
        return getCurrent();
    }

    default DataRecord getRow() throws DataException2 {
        return getCurrent();
    }

    default DataRecord getDocument() throws DataException2 {
        return getCurrent();
    }

    default DataRecord getRecord() throws DataException2 {
        return getCurrent();
    }

    default DataRecord b() throws DataException2 {
        return getCurrent();
    }

    /** Name of the type of the records, empty when the cursor does not name it. */
    String getValue();

    default String getTypeName() {
        return getValue();
    }

    default String getCursorName() {
        return getValue();
    }

    default String getMessage() {
        return getValue();
    }

    default boolean hasNext() throws DataException2 {
        boolean moved = moveNext();
        if (moved) {
            AHEAD.add(this);
        } else {
            AHEAD.remove(this);
        }
        return moved;
    }
}
