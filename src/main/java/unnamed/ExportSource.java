/*
 * Contract for an export source: a name, a settable start date, an end date, and its export items.
 */
package unnamed;

public interface ExportSource {
    CalendarDate getStartDate() throws DataExchangeException;

    void setStartDate(CalendarDate calendarDate) throws DataExchangeException;

    CalendarDate getEndDate() throws DataExchangeException;

    String getName() throws DataExchangeException;

    void setItems(ExportItem[] items) throws DataExchangeException;
}
