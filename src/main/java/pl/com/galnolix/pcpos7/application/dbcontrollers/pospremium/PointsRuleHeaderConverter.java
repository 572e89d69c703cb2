package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Date;

import unnamed.Amounts;
import unnamed.DataException2;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.RecordListFactory;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.ServiceException;
import unnamed.TypedList;

/**
 * Short form of a rule: id, name, type, dates, priority and parameters, without product lines or
 * the numeric and string fields.
 */
class PointsRuleHeaderConverter implements RowMapper {

    private Row connection;

    public PointsRuleHeaderConverter(Row connection) {
        this.connection = connection;
    }

    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.newMetadata();

        outColumns.addColumn("RuleId", 0, DbType.IDENTIFIER);
        outColumns.addColumn("Name", 1, DbType.STRING);
        outColumns.addColumn("Type", 2, DbType.INTEGER);
        outColumns.addColumn("Data1", 3, DbType.DATE);
        outColumns.addColumn("Data2", 4, DbType.DATE);
        outColumns.addColumn("Priority", 5, DbType.INTEGER);
        outColumns.addColumn("Params", 6, DbType.TABLE);

        return outColumns;
    }

    @Override
    public Object[] mapRow(RowMetadata columns, Object[] record) throws DataException2 {  
        // Seven slots in the order of defineColumns. Optional source columns that are missing or
        // null stay null.
        Object[] result = new Object[7];

        int tmp = 0;
        // RuleId is required and parsed from its string form. It is also the key for loading the
        // parameters.
        int ruleId = Amounts.of(record[columns.column("RuleId").getIndex()].toString()).intValue();
        result[0] = KeyFactory.getInstance().key(ruleId);

        if (columns.column("Name") != null
                && record[columns.column("Name").getIndex()] != null) {
            result[1] = (String) record[columns.column("Name").getIndex()];
        }

        Integer type = null;
        if (columns.column("Type") != null
                && record[columns.column("Type").getIndex()] != null) {
            type = (Integer) record[columns.column("Type").getIndex()];
            result[2] = type;
        }

        // Source Date1 and Date2 feed output Data1 and Data2 by position only.
        if (columns.column("Date1") != null
                && record[columns.column("Date1").getIndex()] != null) {
            result[3] = (Date) record[columns.column("Date1").getIndex()];
        }
        if (columns.column("Date2") != null
                && record[columns.column("Date2").getIndex()] != null) {
            result[4] = (Date) record[columns.column("Date2").getIndex()];
        }

        if (columns.column("Priority") != null
                && record[columns.column("Priority").getIndex()] != null) {
            tmp = Amounts.of(record[columns.column("Priority").getIndex()].toString()).intValue();
            result[5] = tmp;
        }

        // One parameter query runs for each converted row. A ServiceException is printed and
        // leaves the list partial or empty.
        TypedList paramsSet = new TypedList(DbType.STRUCT);
        ResultCursor crParams = null;
        try {
            crParams = LoyaltyDiscountRules.loadRuleParams(ruleId, connection, false);
            while (crParams.moveNext()) {
                paramsSet.add(crParams.current());
            }
            if (crParams != null) {
                crParams.close();
            }
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
        result[6] = paramsSet;

        return result;
    }

}
