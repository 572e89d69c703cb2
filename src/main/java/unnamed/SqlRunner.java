/*
 * Static helpers that hand SQL run on a row to QueryUtils: two ways to make an empty parameter
 * list, a query returning a cursor through a row mapper, and a one-record query.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an SQL statement on a row, as QueryUtils does.
 */
public final class SqlRunner extends QueryUtils {

	private SqlRunner() {
	}

	public static List<Object> noParameters() {
		// A new list on each call, so the caller may add its own parameters to it.
		return new ArrayList<Object>();
	}

	public static ArrayList<Object> noParams() {
		return createParameterList();
	}

	public static ResultCursor select(Row row, String sql, List<?> params, RowMapper mapper, boolean close) throws SqlException {
		return query(row, sql, params, mapper, close);
	}

	public static DataRecord selectOne(Row row, String sql, List<?> params, RowMapper mapper, boolean close) throws SqlException, DataException2 {
		return queryRecord(row, sql, params, mapper, close);
	}
}
