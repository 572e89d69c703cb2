package unnamed;

import java.util.List;

/**
 * The queries of the POS Premium readers, as they name them: those of QueryUtils, with the
 * parameters bound by name (:name in the statement).
 */
final class QueryExecutor {

    private QueryExecutor() {
    }

    static QueryParam param(String name, Object value) {
        return QueryUtils.createParameter(name, value);
    }

    /** The first record of the query, or null; a failed query is a record that cannot be read. */
    static DataRecord queryFirst(Row row, String sql, List<?> params, RowMapper mapper, boolean close) throws DataException2 {
        try {
            return QueryUtils.queryRecord(row, sql, params, mapper, close);
        } catch (DataException2 e) {
            throw e;
        } catch (DatabaseException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }

    static int execute(Row row, String sql, List<?> params, String identitySql, boolean close) throws DatabaseException {
        return QueryUtils.execute(row, sql, params, identitySql, close);
    }

    static ResultCursor query(Row row, String sql, List<?> params, RowMapper mapper, boolean close) throws DatabaseException {
        return QueryUtils.query(row, sql, params, mapper, close);
    }
}
