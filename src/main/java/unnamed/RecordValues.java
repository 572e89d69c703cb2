package unnamed;

/**
 * Reads the fields of an exported record, a field that cannot be read failing the export.
 */
public final class RecordValues {

    private RecordValues() {
    }

    public static int getInt(DataRecord record, String field) throws DataExchangeException {
        try {
            return record.getInteger(field);
        } catch (DataException2 | NullPointerException e) {
            throw new DataExchangeException("Brak pola " + field + ": " + e.getMessage(), e);
        }
    }

    public static CalendarDate getCalendarDate(DataRecord record, String field) throws DataExchangeException {
        try {
            return CalendarDates.of(record.getDate(field));
        } catch (DataException2 | NullPointerException e) {
            throw new DataExchangeException("Brak pola " + field + ": " + e.getMessage(), e);
        }
    }
}
