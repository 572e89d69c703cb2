package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The POS Premium tasks' calls of the queries on a row, as {@link QueryUtils} runs them.
 */
public final class SqlUtil {

    private SqlUtil() {
    }

    public static ArrayList<Object> newParamList() {
        return QueryUtils.createParameterList();
    }

    public static QueryParam param(String name, Object value) {
        return QueryUtils.createParameter(name, value);
    }

    public static ResultCursor query(Row row, String sql, List<?> params, QueryHandler handler, boolean close) throws DbException {
        return QueryUtils.query(row, sql, params, (RowMapper) handler, close);
    }

    public static int execute(Row row, String sql, String identitySql, boolean close) throws DbException {
        return QueryUtils.execute(row, sql, newParamList(), identitySql, close);
    }
}
