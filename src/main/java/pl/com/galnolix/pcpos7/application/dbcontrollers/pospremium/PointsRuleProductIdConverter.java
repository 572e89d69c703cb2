/*
 * Maps one row of rule products keyed by numeric product id into a 7-column record. The layout is
 * the same as the code-based converter, so the product list of a rule has one shape whichever
 * table it came from. Quantity and price are parsed through Amounts, and Type and Param1 are
 * copied as they are. createColumns and mapRow delegate to defineColumns and convertRow.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amounts;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.RecordListFactory;
import unnamed.RowConverter;
import unnamed.RowMetadata;

class PointsRuleProductIdConverter implements RowConverter {

    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.createMetadata();

        outColumns.add("RuleId", 0, DbType.IDENTIFIER);
        outColumns.add("ProductId", 1, DbType.IDENTIFIER);
        outColumns.add("ProductCode", 2, DbType.STRING);
        outColumns.add("Type", 3, DbType.INTEGER);
        outColumns.add("Quantity", 4, DbType.BIGDECIMAL);
        outColumns.add("Price", 5, DbType.BIGDECIMAL);
        outColumns.add("Param1", 6, DbType.INTEGER);

        return outColumns;
    }
    @Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }

    @Override
    public Object[] convertRow(RowMetadata columns, Object[] record) {  
        Object[] result = new Object[7];

        int ruleId = Amounts.of(record[columns.column("RuleId").index()].toString()).asInt();
        result[0] = KeyFactory.instance().key(ruleId);
        // ProductId must be present and non-null. It is parsed from its text, so "15" or 15 both
        // give the key for 15.
        result[1] = KeyFactory.instance().key(Amounts.of(record[columns.column("ProductId").index()].toString()).asInt());
        // This table has no product code, so an empty string fills slot 2 and keeps the layout the
        // same as the code-based rows.
        result[2] = "";
        // Type is copied without parsing, and its column must exist.
        result[3] = record[columns.column("Type").index()];

        if (columns.column("Quantity") != null
                && record[columns.column("Quantity").index()] != null) {
            // Quantity and Price become BigDecimal values through their text form, or stay null
            // when the column is missing or null.
            result[4] = Amounts.of(record[columns.column("Quantity").index()].toString()).asBigDecimal();
        }
        if (columns.column("Price") != null
                && record[columns.column("Price").index()] != null) {
            result[5] = Amounts.of(record[columns.column("Price").index()].toString()).asBigDecimal();
        }
        if (columns.column("Param1") != null
                && record[columns.column("Param1").index()] != null) {
            // Param1 is passed through as it is, with no conversion.
            result[6] = record[columns.column("Param1").index()];
        }

        return result;
    }
    @Override public Object[] mapRow(RowMetadata columns, Object[] record) { return convertRow(columns, record); }

}
