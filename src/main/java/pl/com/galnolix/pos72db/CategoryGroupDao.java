/*
 * Builds the SQL for CategoryGroup rows and runs it through QueryUtil, returning a cursor whose
 * rows are shaped by a CategoryGroupMapper built around the caller's KeyMatcher. findActive lists
 * active groups; findUpdated lists groups changed at or after a given date, oldest change first.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.CalendarDate;
import unnamed.DbException;
import unnamed.KeyMatcher;
import unnamed.QueryParam;
import unnamed.QueryUtil;
import unnamed.ResultCursor;
import unnamed.Row;

public class CategoryGroupDao {

    private static KeyMatcher resolver = null;

    private static String baseSelect() {
        String s = "SELECT  ";
        s += "CategoryGroup.* ";
        s += " FROM CategoryGroup ";
        return s;
    }

    private static String activeQuery() {
        return baseSelect()
                + " WHERE isActive =1 ";
    }

    public static ResultCursor findActive(KeyMatcher resolver, Row row) throws DbException {
        ArrayList params = new ArrayList();
        ResultCursor cursor = QueryUtil.query(row, activeQuery(), params,
                new CategoryGroupMapper(resolver), true);
        return cursor;
    }

    public static ResultCursor findUpdated(KeyMatcher resolver, Row row,
            boolean activeOnly, CalendarDate since)
            throws DbException {
        try {
            return QueryUtil.query(row, buildUpdatedQuery(activeOnly),
                    buildParams(since), new CategoryGroupMapper(resolver), true);
        } catch (DbException ex) {
            // Rethrown as a new DbException with the same message and the original as its cause.
            throw new DbException(ex.getMessage(), ex);
        }
    }

    /**
     * The LASTUPDATE test holds the only placeholder, which buildParams fills as parameter 1;
     * ordering by LASTUPDATE returns the earliest changes first.
     */
    private static String buildUpdatedQuery(boolean activeOnly) {
        String s = baseSelect();

        s += " WHERE CategoryGroup.LASTUPDATE>=?";

        if (activeOnly) {
            s += " AND CategoryGroup.IsActive=1";
        }
        s += " ORDER BY CategoryGroup.LASTUPDATE";

        return s;
    }

    private static ArrayList<QueryParam> buildParams(CalendarDate earliestLastUpdate) {
        ArrayList params = new ArrayList();
        params.add(QueryUtil.dateParam(1, earliestLastUpdate));
        return params;
    }
}
