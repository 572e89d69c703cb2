package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and statements of the document activation on a database row, through {@link QueryUtils};
 * a failed statement is a {@link DataException2}.
 */
public final class QueryRunner {

    private QueryRunner() {
    }

    /** An empty parameter list, for a statement that takes none. */
    public static ArrayList<Object> noParams() {
        return QueryUtils.createParameterList();
    }

    /** The records the query gives; with close the row is closed after. */
    public static ResultCursor query(Row row, String sql, List<?> params, QueryFilter filter, boolean close) throws DataException2 {
        try {
            return QueryUtils.query(row, sql, params, (RowMapper) filter, close);
        } catch (DatabaseException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
    }

    /** The first record the query gives, or null when it gives none. */
    public static DataRecord queryRow(Row row, String sql, List<?> params, QueryFilter filter, boolean close) throws DataException2 {
        ResultCursor cursor = query(row, sql, params, filter, close);
        try {
            return cursor.moveNext() ? cursor.getCurrent() : null;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement without parameters; with an identity query, returns the key it made, else the rows it changed. */
    public static int execute(Row row, String sql, String identitySql, boolean close) throws DataException2 {
        return execute(row, sql, noParams(), identitySql, close);
    }

    /** Runs the statement with its parameters; with an identity query, returns the key it made, else the rows it changed. */
    public static int execute(Row row, String sql, List<?> params, String identitySql, boolean close) throws DataException2 {
        try {
            return QueryUtils.executeUpdate(row, sql, params, identitySql, close);
        } catch (DatabaseException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
    }
}
