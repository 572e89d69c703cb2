package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The entries of a dictionary as the registry last loaded them, deleted ones kept in their place
 * and marked. A load replaces the list and then counts down the latch, when one is set.
 */
abstract class DictionaryList<T> {

    private final ArrayList<T> entries = new ArrayList<>();
    private final ArrayList<Boolean> deleted = new ArrayList<>();
    CompletionLatch latch;

    /** Makes the entry of one row. */
    abstract T fromRecord(DataRecord row) throws DataException;

    synchronized int size() {
        return entries.size();
    }

    synchronized T get(int index) {
        return entries.get(index);
    }

    synchronized boolean isDeleted(int index) {
        return deleted.get(index);
    }

    /** Reads every row of the cursor, those marked IsDeleted as deleted entries. */
    void load(ResultCursor rows) {
        ArrayList<T> read = new ArrayList<>();
        ArrayList<Boolean> readDeleted = new ArrayList<>();
        try {
            while (rows.moveNext()) {
                DataRecord row = rows.getCurrent();
                read.add(fromRecord(row));
                readDeleted.add(Boolean.TRUE.equals(row.getBoolean("IsDeleted")));
            }
        } catch (DataException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu słownika", e);
            read = null;
        } finally {
            rows.close();
        }
        if (read != null) {
            synchronized (this) {
                entries.clear();
                entries.addAll(read);
                deleted.clear();
                deleted.addAll(readDeleted);
            }
        }
        if (latch != null) {
            latch.onDone();
        }
    }
}
