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

    /**
     * A cursor writes moveNext or c, current, b or getRow, getTypeName, d or getCursorName, and
     * close or a, the names that some of them give these; each answers by the next.
     */
    default boolean moveNext() throws DataException2 {
        return c();
    }

    default DataRecord current() throws DataException2 {
        return b();
    }

    /** Name of the type of the records, empty when the cursor does not name it. */
    default String getTypeName() {
        return d();
    }

    default void close() {
        a();
    }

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
        return getDocument();
    }

    /** Same as current, as the document lists' results name it. */
    default DataRecord getDocument() throws DataException2 {
        return getCurrent();
    }

    default String d() {
        return getCursorName();
    }

    default String getCursorName() {
        return getValue();
    }

    /** Same as getTypeName, as the document list's single record names it. */
    default String getValue() {
        return getMessage();
    }

    /** Same as getTypeName, as the document lists' results name it. */
    default String getMessage() {
        return getTypeName();
    }

    default DataRecord getRecord() throws DataException2 {
        return current();
    }

    default void a() {
        close();
    }

    default DataRecord b() throws DataException2 {
        return getRow();
    }

    default boolean c() throws DataException2 {
        return isFailed();
    }

    /**
     * Same as moveNext, as the document lists' results name it: their empty result answers false,
     * and their filtered result passes on the answer of the result it filters.
     */
    default boolean isFailed() throws DataException2 {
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
