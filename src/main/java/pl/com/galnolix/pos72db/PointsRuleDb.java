package pl.com.galnolix.pos72db;

import unnamed.DataException2;
import unnamed.DatabaseException;
import unnamed.DbList;
import unnamed.DbType;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.QueryUtils;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.TypedList;

/**
 * Reads the parameters of the loyalty points rules, table PointsRuleParam of the back office's
 * database.
 */
public class PointsRuleDb {

    /** Turns the ids of rules, parameters and their param1 into keys. */
    static KeyMatcher provider = KeyFactory.getInstance();

    /** The parameters of one rule, in the order of their ids. */
    static DbList findParams(ItemKey ruleId, Row connection, boolean close) throws DatabaseException {
        ResultCursor cursor = QueryUtils.query(connection, "SELECT * FROM PointsRuleParam WHERE RuleId = ? ORDER BY ParamId",
                QueryUtils.params(provider.toId(ruleId)), new PointsRuleParamMapper(), close);
        TypedList params = new TypedList(DbType.STRUCT);
        try {
            while (cursor.moveNext()) {
                params.add(cursor.getCurrent());
            }
        } catch (DataException2 ex) {
            throw new DatabaseException(ex.getMessage(), ex);
        } finally {
            cursor.close();
        }
        return params;
    }
}
