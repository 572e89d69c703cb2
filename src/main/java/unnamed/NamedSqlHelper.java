package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs statements with one parameter bound by name (:name); see QueryUtils.
 */
public final class NamedSqlHelper {

    private NamedSqlHelper() {
    }

    /** The parameter list of a statement that names one parameter. */
    public static ArrayList<Object> namedParam(String name, Object value) {
        ArrayList<Object> params = QueryUtils.createParameterList();
        params.add(QueryUtils.createParameter(name, value));
        return params;
    }

    public static ResultCursor queryCursor(Row row, String sql, List<?> params, ListRowMapper mapper, boolean close)
            throws DatabaseException {
        return QueryUtils.query(row, sql, params, mapper, close);
    }

    public static int execute(Row row, String sql, List<?> params, String identitySql, boolean close) throws DatabaseException {
        return QueryUtils.execute(row, sql, params, identitySql, close);
    }
}
