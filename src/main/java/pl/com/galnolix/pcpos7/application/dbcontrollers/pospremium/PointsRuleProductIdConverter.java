package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amounts;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;

/**
 * Product line identified by product id. It has the same seven columns as
 * PointsRuleProductCodeConverter, so both can feed one Products table.
 */
class PointsRuleProductIdConverter implements RowMapper {

    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.newMetadata();

        outColumns.addColumn("RuleId", 0, DbType.IDENTIFIER);
        outColumns.addColumn("ProductId", 1, DbType.IDENTIFIER);
        outColumns.addColumn("ProductCode", 2, DbType.STRING);
        outColumns.addColumn("Type", 3, DbType.INTEGER);
        outColumns.addColumn("Quantity", 4, DbType.BIGDECIMAL);
        outColumns.addColumn("Price", 5, DbType.BIGDECIMAL);
        outColumns.addColumn("Param1", 6, DbType.INTEGER);

        return outColumns;
    }

    @Override
    public Object[] mapRow(RowMetadata columns, Object[] record) {  
        Object[] result = new Object[7];

        int ruleId = Amounts.of(record[columns.column("RuleId").getIndex()].toString()).intValue();
        result[0] = KeyFactory.getInstance().key(ruleId);
        // ProductId is required and parsed from its string form into a key.
        result[1] = KeyFactory.getInstance().key(Amounts.of(record[columns.column("ProductId").getIndex()].toString()).intValue());
        // This table carries no code, so ProductCode is always set to an empty string rather than
        // left null.
        result[2] = "";
        // Type and Param1 keep the runtime type the query returns.
        result[3] = record[columns.column("Type").getIndex()];

        if (columns.column("Quantity") != null
                && record[columns.column("Quantity").getIndex()] != null) {
            result[4] = Amounts.of(record[columns.column("Quantity").getIndex()].toString()).toBigDecimal();
        }
        if (columns.column("Price") != null
                && record[columns.column("Price").getIndex()] != null) {
            result[5] = Amounts.of(record[columns.column("Price").getIndex()].toString()).toBigDecimal();
        }
        if (columns.column("Param1") != null
                && record[columns.column("Param1").getIndex()] != null) {
            result[6] = record[columns.column("Param1").getIndex()];
        }

        return result;
    }

}
