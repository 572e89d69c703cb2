package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pos72db.SyncCheckMode;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.Field;
import unnamed.FormType;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryUtils;
import unnamed.RecordSkipException;
import unnamed.RemoteException;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * One table of the POS Premium database that a synchronisation copies: the rows of the source
 * database changed since the last copy are written into the target database by their key. The
 * subclasses name the table and the kind of data it refreshes in memory. The date of the last
 * copied change and the rows set aside for another try are kept in the target's tables
 * SyncLastUpdate and SyncRecheck.
 */
public abstract class SyncTable {
	final PosPremiumSyncRunner runner;
	final SyncDirection direction;
	private final PremiumRecord source;
	private final PremiumRecord target;
	private final String table;
	private final String keyColumn;
	private final String dateColumn;
	private final KeyMatcher keys;
	private final FormType dataType;
	private final PosFilter posFilter = new PosFilter();

	SyncTable(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String table, String keyColumn, String dateColumn, KeyMatcher keys, FormType dataType) {
		this.runner = runner;
		this.direction = direction;
		this.source = direction == SyncDirection.REMOTE_TO_LOCAL ? remotePool : localPool;
		this.target = direction == SyncDirection.REMOTE_TO_LOCAL ? localPool : remotePool;
		this.table = table;
		this.keyColumn = keyColumn;
		this.dateColumn = dateColumn;
		this.keys = keys;
		this.dataType = dataType;
	}

	/** The kind of data that the program refreshes in memory from the written rows; null for none. */
	FormType getDataType() {
		return dataType;
	}

	String getName() {
		return getClass().getSimpleName() + " " + table + " [" + direction + "]";
	}

	/** A row on the target database, which the caller closes. */
	Row openConnection() throws ServiceException {
		return target.getConnection();
	}

	PosFilter getPosFilter() {
		return posFilter;
	}

	/** The date of the last copied change that the target keeps; the start of time when not stored. */
	CalendarDate getLastUpdate(boolean stored) throws ServiceException {
		if (!stored) {
			return CalendarDates.fromMillis(0);
		}
		final Row row = target.getConnection();
		try {
			return readMark(row, table);
		} catch (final DatabaseException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	void saveLastUpdate(CalendarDate date, Row row) throws DataException2 {
		try {
			saveMark(row, table, date);
		} catch (final DatabaseException e) {
			throw new DataException2(e.getMessage(), e);
		}
	}

	/** The date of the last copied change of the name that the database keeps; the start of time when none. */
	public static CalendarDate readMark(Row row, String name) throws DatabaseException {
		final DataRecord last = QueryUtils.queryRecord(row, "SELECT LastUpdate FROM SyncLastUpdate WHERE TableName = ?",
				QueryUtils.params(name), null, false);
		return last == null || last.getDate("LastUpdate") == null ? CalendarDates.fromMillis(0) : CalendarDates.of(last.getDate("LastUpdate"));
	}

	public static void saveMark(Row row, String name, CalendarDate date) throws DatabaseException {
		if (QueryUtils.executeUpdate(row, "UPDATE SyncLastUpdate SET LastUpdate = ? WHERE TableName = ?", QueryUtils.params(date, name), null, false) == 0) {
			QueryUtils.execute(row, "INSERT INTO SyncLastUpdate (TableName, LastUpdate) VALUES (?, ?)", QueryUtils.params(name, date), null, false);
		}
	}

	/**
	 * Copies the rows of the table that the condition keeps (with its values) and that changed
	 * since the mark of the name that the marks' database keeps, then moves the mark past the last
	 * of them; gives their count.
	 */
	public static int copyChanged(Row source, Row target, Row marks, String name, String table, String keyColumn, String condition,
			boolean msSql, Object... values) throws DatabaseException, RecordSkipException {
		final List<Object> params = new ArrayList<Object>();
		params.add(readMark(marks, name));
		params.addAll(java.util.Arrays.asList(values));
		final ResultCursor rows = QueryUtils.query(source, "SELECT * FROM " + table + " WHERE LastUpdate >= ? AND " + condition + " ORDER BY LastUpdate",
				QueryUtils.params(params.toArray()), (unnamed.RowMapper) null, false);
		int count = 0;
		Date last = null;
		try {
			while (rows.moveNext()) {
				write(target, table, keyColumn, rows.getCurrent(), SyncCheckMode.SYNCHRONIZATION_WITH_CHECK, msSql, "", false);
				last = rows.getCurrent().getDate("LastUpdate");
				count++;
			}
		} finally {
			rows.close();
		}
		if (last != null) {
			saveMark(marks, name, CalendarDates.fromMillis(last.getTime() + 1));
		}
		return count;
	}

	/** The date of the record's change. */
	CalendarDate getRecordDate(DataRecord record) throws DataException2 {
		return CalendarDates.of(record.getDate(dateColumn));
	}

	/** Saves the record's date as that of the last copied change and gives it. */
	CalendarDate commitRecordDate(DataRecord record, Row row) throws DataException2 {
		final CalendarDate date = getRecordDate(record);
		saveLastUpdate(date, row);
		return date;
	}

	boolean isTargetEmpty() throws ServiceException {
		final Row row = target.getConnection();
		try {
			return QueryUtils.queryRecord(row, "SELECT COUNT(*) AS Found FROM " + table, QueryUtils.params(), null, false).getInteger("Found") == 0;
		} catch (final DatabaseException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/** Counts the rows that the copy since the date will write, for the log. */
	void prepareProgress(CalendarDate from) throws ServiceException {
		final Row row = source.getConnection();
		try {
			final DataRecord count = QueryUtils.queryRecord(row, "SELECT COUNT(*) AS Changed FROM " + table + " WHERE " + dateColumn + " >= ?",
					QueryUtils.params(from), null, false);
			runner.getLogger().log(Level.FINE, getName() + ": " + count.getInteger("Changed"));
		} catch (final DatabaseException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/** The source's rows changed since the date, oldest first. */
	ResultCursor getChangedSince(CalendarDate from) throws ServiceException, RemoteException {
		final Row row = source.getConnection();
		try {
			return select(row, table, dateColumn, from, false);
		} catch (final DatabaseException e) {
			throw new RemoteException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/** The source's row of the key. */
	DataRecord getRecord(ItemKey id) throws ServiceException, RemoteException {
		final Row row = source.getConnection();
		try {
			final DataRecord record = QueryUtils.queryRecord(row, "SELECT * FROM " + table + " WHERE " + keyColumn + " = ?",
					QueryUtils.params(keys.toId(id)), null, false);
			if (record == null) {
				throw new RemoteException("Brak rekordu " + keys.toText(id) + " w tabeli " + table, null);
			}
			return record;
		} catch (final DatabaseException e) {
			throw new RemoteException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/**
	 * Writes the record into the target. A row that the target's constraints refuse now (a row it
	 * refers to is not there yet) is skipped, to be tried again.
	 */
	void writeRecord(DataRecord record, Row row, SyncCheckMode mode) throws DataException2, RecordSkipException {
		write(row, table, keyColumn, record, mode, row.getDatabaseType() == unnamed.DatabaseVendor.MS_SQL_SERVER, "", false);
	}

	/** Sets the record aside for another try. */
	void markForRecheck(Row row, DataRecord record) throws DataException2 {
		final Integer id = record.getInteger(keyColumn);
		removeRecheck(row, keys.key(id));
		try {
			QueryUtils.execute(row, "INSERT INTO SyncRecheck (TableName, Id) VALUES (?, ?)", QueryUtils.params(table, id), null, false);
		} catch (final DatabaseException e) {
			throw new DataException2(e.getMessage(), e);
		}
	}

	/** The keys (field Id) of the records set aside. */
	ResultCursor getRecheckList(Row row) throws DataException2 {
		try {
			return QueryUtils.query(row, "SELECT Id FROM SyncRecheck WHERE TableName = ?", QueryUtils.params(table), (unnamed.RowMapper) null, false);
		} catch (final DatabaseException e) {
			throw new DataException2(e.getMessage(), e);
		}
	}

	void removeRecheck(Row row, ItemKey id) throws DataException2 {
		try {
			QueryUtils.execute(row, "DELETE FROM SyncRecheck WHERE TableName = ? AND Id = ?", QueryUtils.params(table, keys.toId(id)), null, false);
		} catch (final DatabaseException e) {
			throw new DataException2(e.getMessage(), e);
		}
	}

	/** The rows of the table changed since the date, oldest first. */
	public static ResultCursor select(Row row, String table, String dateColumn, CalendarDate from, boolean close) throws DatabaseException {
		return QueryUtils.query(row, "SELECT * FROM " + table + " WHERE " + dateColumn + " >= ? ORDER BY " + dateColumn,
				QueryUtils.params(from), (unnamed.RowMapper) null, close);
	}

	/**
	 * Writes the record into the table by its key: inserted when the mode says the table is empty,
	 * else updated, or inserted when the table has no row of the key. SQL Server takes the key
	 * column's values only with IDENTITY_INSERT on.
	 */
	public static void write(Row row, String table, String keyColumn, DataRecord record, SyncCheckMode mode, boolean msSql,
			String identitySql, boolean close) throws DataException2, RecordSkipException {
		final List<String> columns = new ArrayList<String>();
		final List<Object> values = new ArrayList<Object>();
		for (final Field field : record) {
			columns.add(field.getName());
			values.add(field.getValue() instanceof ItemKey ? Integer.valueOf(unnamed.KeyFactory.getInstance().toId((ItemKey) field.getValue()))
					: field.getValue() instanceof Date ? CalendarDates.of((Date) field.getValue()) : field.getValue());
		}
		try {
			int updated = 0;
			if (mode != SyncCheckMode.SYNCHRONIZATION) {
				final StringBuilder set = new StringBuilder();
				final List<Object> params = new ArrayList<Object>();
				for (int i = 0; i < columns.size(); i++) {
					if (!columns.get(i).equalsIgnoreCase(keyColumn)) {
						set.append(set.length() == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
						params.add(values.get(i));
					}
				}
				params.add(record.getObject(keyColumn));
				updated = QueryUtils.executeUpdate(row, "UPDATE " + table + " SET " + set + " WHERE " + keyColumn + " = ?", params, null, false);
			}
			if (updated == 0) {
				final String marks = String.join(", ", java.util.Collections.nCopies(columns.size(), "?"));
				final String insert = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES (" + marks + ")";
				QueryUtils.executeUpdate(row, msSql ? "SET IDENTITY_INSERT " + table + " ON; " + insert + "; SET IDENTITY_INSERT " + table + " OFF" : insert,
						values, identitySql, false);
			}
		} catch (final DatabaseException e) {
			if (e.getCause() instanceof SQLException && String.valueOf(((SQLException) e.getCause()).getSQLState()).startsWith("23")) {
				throw new RecordSkipException(e.getMessage(), e);
			}
			throw new DataException2(e.getMessage(), e);
		} finally {
			if (close) {
				row.close();
			}
		}
	}

	/**
	 * The rows of the permanent synchronisation: those changed since the date it is given, with
	 * the date of the last of them.
	 */
	class PosFilter {
		private CalendarDate fromDate = CalendarDates.fromMillis(0);
		private CalendarDate lastDate = CalendarDates.fromMillis(0);

		void setFromDate(CalendarDate fromDate) {
			this.fromDate = fromDate;
			this.lastDate = fromDate;
		}

		ArrayList<DataRecord> filter(ResultCursor rows) throws DataException2 {
			final ArrayList<DataRecord> kept = new ArrayList<DataRecord>();
			try {
				while (rows.moveNext()) {
					final DataRecord row = rows.getCurrent();
					final CalendarDate date = CalendarDates.of(row.getDate(dateColumn));
					if (date.compareTo(fromDate) >= 0) {
						kept.add(row);
						if (date.compareTo(lastDate) > 0) {
							lastDate = date;
						}
					}
				}
			} finally {
				rows.close();
			}
			return kept;
		}

		CalendarDate getLastDate() {
			return lastDate;
		}
	}
}
