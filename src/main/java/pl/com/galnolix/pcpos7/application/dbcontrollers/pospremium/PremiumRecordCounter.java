package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import unnamed.CalendarDate;
import unnamed.ConnectionException;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * Counts the records of a table of the POS Premium database (PremiumController.toKey) for a
 * register, changed (LastUpdate) from a date on: the active ones, or with the flag also those
 * taken back.
 */
class PremiumRecordCounter {

	final PremiumController owner;

	PremiumRecordCounter(final PremiumController owner) {
		this.owner = owner;
	}

	int count(final String table, final int posId, final CalendarDate startDate, final boolean withInactive)
			throws ServiceException {
		final String sql = "SELECT COUNT(*) FROM " + table + " WHERE PosId = ? AND LastUpdate >= ?"
				+ (withInactive ? "" : " AND IsActive = 1");
		final Row row = owner.openRow();
		try (PreparedStatement st = row.prepareStatement(sql)) {
			st.setInt(1, posId);
			st.setTimestamp(2, new Timestamp(startDate.toDate().getTime()));
			try (ResultSet rs = st.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		} catch (SQLException | ConnectionException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	int countAll(final String table, final int posId, final CalendarDate startDate) throws ServiceException {
		return count(table, posId, startDate, true);
	}
}
