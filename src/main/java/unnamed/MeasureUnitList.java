package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The measure units as the registry last loaded them, deleted ones kept in their place and marked.
 * A load replaces the list.
 */
class MeasureUnitList {

    private final ArrayList<MeasureUnit> units = new ArrayList<>();
    private final ArrayList<Boolean> deleted = new ArrayList<>();

    synchronized int size() {
        return units.size();
    }

    synchronized MeasureUnit get(int index) {
        return units.get(index);
    }

    synchronized boolean isDeleted(int index) {
        return deleted.get(index);
    }

    /** Reads every row of the cursor, those marked IsDeleted as deleted entries. */
    void load(ResultCursor rows) {
        ArrayList<MeasureUnit> read = new ArrayList<>();
        ArrayList<Boolean> readDeleted = new ArrayList<>();
        try {
            while (rows.moveNext()) {
                DataRecord row = rows.current();
                read.add(MeasureUnitMapper.fromRecord(row));
                readDeleted.add(Boolean.TRUE.equals(row.getBoolean("IsDeleted")));
            }
        } catch (DataException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu jednostek miary", e);
        } finally {
            rows.close();
        }
        synchronized (this) {
            units.clear();
            units.addAll(read);
            deleted.clear();
            deleted.addAll(readDeleted);
        }
    }
}
