package pl.com.galnolix.pos72db;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.SyncTable;
import unnamed.CalendarDate;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.RecordSkipException;
import unnamed.ResultCursor;
import unnamed.Row;

/**
 * The products of a POS Premium database (table Product): those changed since a date, and one
 * written into another database.
 */
public final class ProductCursors {

	private ProductCursors() {
	}

	public static ResultCursor select(Row row, boolean close, CalendarDate from) throws DatabaseException {
		return SyncTable.select(row, "Product", "LastUpdate", from, close);
	}

	public static void synchronize(Row row, DataRecord product, String identitySql, SyncCheckMode mode, boolean msSql, boolean close)
			throws DataException2, RecordSkipException {
		SyncTable.write(row, "Product", "ProductId", product, mode, msSql, identitySql, close);
	}
}
