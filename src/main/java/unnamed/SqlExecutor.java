package unnamed;

import java.util.List;

/**
 * Runs SQL as QueryUtils does, under the names that the status change writer uses.
 */
public final class SqlExecutor extends QueryUtils {

    private SqlExecutor() {
    }

    public static QueryParam param(String name, Object value) {
        return createParameter(name, value);
    }

    public static int execute(Row row, String sql, List<?> params, String identitySql, boolean close)
            throws SqlException {
        return executeUpdate(row, sql, params, identitySql, close);
    }
}
