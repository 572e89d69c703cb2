package unnamed;

import java.util.List;

/**
 * Runs SQL as QueryUtils does, under the name and the parameter names that the category writer and
 * the pos72db mappers use.
 */
public final class SqlHelper extends QueryUtils {

    private SqlHelper() {
    }

    public static QueryParam intParam(int position, int value) {
        return param(position, value);
    }

    public static QueryParam dateParam(int position, CalendarDate value) {
        return param(position, value);
    }

    public static DataRecord selectOne(Row row, String sql, List<?> params, RowMapper mapper, boolean close)
            throws SqlException, DataException2 {
        return queryRecord(row, sql, params, mapper, close);
    }
}
