package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.SyncCheckMode;
import unnamed.CalendarDate;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.RecordSkipException;
import unnamed.ResultCursor;
import unnamed.Row;

/**
 * The devices of a POS Premium database (table Printer): those changed since a date, and one
 * written into another database.
 */
public final class PrinterCursors {

	private PrinterCursors() {
	}

	public static ResultCursor select(Row row, boolean close, CalendarDate from) throws DatabaseException {
		return SyncTable.select(row, "Printer", "LastUpdate", from, close);
	}

	public static void synchronize(Row row, DataRecord printer, String identitySql, SyncCheckMode mode, boolean msSql, boolean close)
			throws DataException2, RecordSkipException {
		SyncTable.write(row, "Printer", "PrinterId", printer, mode, msSql, identitySql, close);
	}
}
