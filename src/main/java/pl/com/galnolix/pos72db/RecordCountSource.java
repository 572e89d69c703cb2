package pl.com.galnolix.pos72db;

import unnamed.CalendarDate;
import unnamed.ServiceException;

/**
 * Counts the records of one kind of exchange for a register from a date on: those still to send,
 * and all of them.
 */
public interface RecordCountSource {

    int countRecords(ExchangeKind exchange, int posId, CalendarDate startDate) throws ServiceException;

    int countAllRecords(ExchangeKind exchange, int posId, CalendarDate startDate) throws ServiceException;
}
