/*
 * Adapts the owner's recordCounter to RecordCountSource, turning the exchange kind into the
 * owner's key with toKey before counting.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.ExchangeKind;
import pl.com.galnolix.pos72db.RecordCountSource;
import unnamed.ServiceException;
import unnamed.CalendarDate;

class ExchangeRecordCounter implements RecordCountSource {
	final PremiumController owner;

	ExchangeRecordCounter(final PremiumController owner) {
		this.owner = owner;
	}

	@Override
    public int countRecords(final ExchangeKind exchange, final int posId, final CalendarDate startDate) throws ServiceException {
		// Passes false as the last argument; countAllRecords below calls countAll instead, which
		// takes no such flag.
		return owner.recordCounter.count(PremiumController.toKey(exchange), posId, startDate, false);
    }

	@Override
    public int countAllRecords(final ExchangeKind exchange, final int posId, final CalendarDate startDate)
			throws ServiceException {
		return owner.recordCounter.countAll(PremiumController.toKey(exchange), posId, startDate);
    }
}
