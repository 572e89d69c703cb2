package unnamed;

import java.util.List;

/**
 * The document counters of the stores in the PC-Market database (table DocumentCounter: the
 * store, the counter's kind and number, its value Counter).
 */
final class CounterRecords {

    private CounterRecords() {
    }

    /**
     * The counter's record; locked for update when asked. A counter that is missing is made at 0
     * with create, else it is an error.
     */
    static DataRecord find(Row row, PrinterQueries query, int magId, boolean locked, boolean create) throws DataException2 {
        String sql = "SELECT Counter FROM DocumentCounter WHERE MagId = ? AND Kind = ? AND Numer = ?" + (locked ? " FOR UPDATE" : "");
        List<DataRecord> records = ResultCursors.query(row, sql, magId, query.kind.name(), query.number);
        if (records.isEmpty() && create) {
            write(row, query, magId, 0, true);
            records = ResultCursors.query(row, sql, magId, query.kind.name(), query.number);
        }
        if (records.isEmpty())
            throw new DataException2("Brak licznika " + query.kind + " " + query.number + " w magazynie " + magId);
        return records.get(0);
    }

    /** Sets the counter; with create one that is missing is made. */
    static void write(Row row, PrinterQueries query, int magId, int counter, boolean create) throws DataException2 {
        if (create)
            ResultCursors.update(row, "INSERT INTO DocumentCounter (MagId, Kind, Numer, Counter) VALUES (?, ?, ?, ?)"
                    + " ON CONFLICT (MagId, Kind, Numer) DO UPDATE SET Counter = EXCLUDED.Counter", magId, query.kind.name(), query.number, counter);
        else
            ResultCursors.update(row, "UPDATE DocumentCounter SET Counter = ? WHERE MagId = ? AND Kind = ? AND Numer = ?",
                    counter, magId, query.kind.name(), query.number);
    }
}
