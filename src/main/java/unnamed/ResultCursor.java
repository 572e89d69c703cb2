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

    DataRecord current() throws DataException2;

    /** Name of the type of the records, empty when the cursor does not name it. */
    String getTypeName();

    void close();

    /**
     * After hasNext, as an iterator's next: the record that hasNext moved to. Otherwise, as a
     * result set's next: moves on and tells whether there was a record.
     */
    @SuppressWarnings("unchecked")
    default <T> T next() throws DataException2 {
        return (T) (AHEAD.remove(this) ? current() : Boolean.valueOf(moveNext()));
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
        boolean moved = moveNext();
        if (moved) {
            AHEAD.add(this);
        } else {
            AHEAD.remove(this);
        }
        return moved;
    }
}
