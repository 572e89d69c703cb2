package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an SQL statement on a row, as QueryUtils does.
 */
public final class SqlRunner {

	private SqlRunner() {
	}

	public static List<Object> noParameters() {
		return new ArrayList<Object>();
	}

	public static int execute(Row row, String sql, List<?> params, String identitySql, boolean close) throws DatabaseException {
		return QueryUtils.execute(row, sql, params, identitySql, close);
	}
}
