/*
 * Builds a 7-column header record for a points rule: key, name, type, two dates, priority and the
 * rule's parameter list. It loads no products and has no quantity adjustment. Numbers are parsed
 * through Amounts, and absent or null fields stay null. Each converted row runs one parameter
 * query on the stored connection, so converting N rules issues N extra queries.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Date;

import unnamed.Amounts;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.RecordListFactory;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowConverter;
import unnamed.RowMetadata;
import unnamed.ServiceException;
import unnamed.TypedList;

class PointsRuleHeaderConverter implements RowConverter {

    /**
     * The connection passed to loadRuleParams for every converted row.
     */
    private Row connection;

    public PointsRuleHeaderConverter(Row connection) {
        this.connection = connection;
    }

    /**
     * The input metadata is ignored. The fixed indexes here must match the slots written in
     * convertRow.
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.createMetadata();

        outColumns.add("RuleId", 0, DbType.IDENTIFIER);
        outColumns.add("Name", 1, DbType.STRING);
        outColumns.add("Type", 2, DbType.INTEGER);
        outColumns.add("Data1", 3, DbType.DATE);
        outColumns.add("Data2", 4, DbType.DATE);
        outColumns.add("Priority", 5, DbType.INTEGER);
        outColumns.add("Params", 6, DbType.TABLE);

        return outColumns;
    }

    @Override
    public Object[] convertRow(RowMetadata columns, Object[] record) {  
        Object[] result = new Object[7];

        int tmp = 0;
        // RuleId must be present and non-null, because it is used without checks. Its parsed int
        // is also the key for the parameter query.
        int ruleId = Amounts.of(record[columns.column("RuleId").index()].toString()).asInt();
        result[0] = KeyFactory.instance().key(ruleId);

        if (columns.column("Name") != null
                && record[columns.column("Name").index()] != null) {
            result[1] = (String) record[columns.column("Name").index()];
        }

        Integer type = null;
        if (columns.column("Type") != null
                && record[columns.column("Type").index()] != null) {
            // The value is cast, not parsed, so it must already be an Integer.
            type = (Integer) record[columns.column("Type").index()];
            result[2] = type;
        }

        // Input columns Date1 and Date2 go to slots 3 and 4, which are declared as Data1 and
        // Data2.
        if (columns.column("Date1") != null
                && record[columns.column("Date1").index()] != null) {
            result[3] = (Date) record[columns.column("Date1").index()];
        }
        if (columns.column("Date2") != null
                && record[columns.column("Date2").index()] != null) {
            result[4] = (Date) record[columns.column("Date2").index()];
        }

        if (columns.column("Priority") != null
                && record[columns.column("Priority").index()] != null) {
            tmp = Amounts.of(record[columns.column("Priority").index()].toString()).asInt();
            result[5] = tmp;
        }

        // One parameter query runs for each converted row. A ServiceException stops the
        // conversion, so no rule goes on with a partial or empty list.
        TypedList paramsSet = new TypedList(DbType.STRUCT);
        ResultCursor crParams = null;
        try {
            crParams = LoyaltyDiscountRules.loadRuleParams(ruleId, connection, false);
            while (crParams.hasNext()) {
                paramsSet.add(crParams.current());
            }
        } catch (ServiceException ex) {
            throw new IllegalStateException(ex);
        } finally {
            if (crParams != null) {
                crParams.close();
            }
        }
        // Params always holds a list, which is empty when the rule has none.
        result[6] = paramsSet;

        return result;
    }

}
