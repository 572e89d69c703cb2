package pl.com.galnolix.pos72db;

import java.util.List;

import unnamed.DatabaseException;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * The statement runner under the name the category writer uses; see QueryUtils.
 */
final class SqlHelper {

    private SqlHelper() {
    }

    static int execute(Row row, String sql, List<?> params, String identitySql, boolean close) throws DatabaseException {
        return QueryUtils.execute(row, sql, params, identitySql, close);
    }
}
