package pl.com.galnolix.pos72db;

import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * Values of a configuration table of a POS Premium database (Config: ParamGroup, ParamName,
 * ParamValue).
 */
public final class ConfigRepository {

	private ConfigRepository() {
	}

	/** The value of the group's parameter, null when the table has none. */
	public static String readValue(Row row, String table, String group, String name, boolean close) throws DatabaseException {
		final DataRecord value = QueryUtils.queryRecord(row, "SELECT ParamValue FROM " + table + " WHERE ParamGroup = ? AND ParamName = ?",
				QueryUtils.params(group, name), null, close);
		return value == null ? null : value.getString("ParamValue");
	}
}
