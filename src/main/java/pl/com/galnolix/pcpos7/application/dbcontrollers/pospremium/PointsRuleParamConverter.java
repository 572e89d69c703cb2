/*
 * Maps one rule-parameter row to a 5-column record: rule key, parameter key, type and two optional
 * values. createColumns and mapRow just delegate to defineColumns and convertRow, so both entry
 * points give the same layout and values.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amounts;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.RecordListFactory;
import unnamed.RowConverter;
import unnamed.RowMetadata;

class PointsRuleParamConverter implements RowConverter {

    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.createMetadata();

        outColumns.add("RuleId", 0, DbType.IDENTIFIER);
        outColumns.add("ParamId", 1, DbType.IDENTIFIER);
        outColumns.add("ParamType", 2, DbType.INTEGER);
        outColumns.add("Param1", 3, DbType.INTEGER);
        outColumns.add("Param2", 4, DbType.STRING);

        return outColumns;
    }
    @Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }

    @Override
    public Object[] convertRow(RowMetadata columns, Object[] record) {  
        Object[] result = new Object[5];

        // RuleId, ParamId and ParamType are read without presence checks, so those columns must
        // exist. RuleId and ParamId must also be non-null, since both are parsed from their text
        // form into keys.
        int ruleId = Amounts.of(record[columns.column("RuleId").index()].toString()).asInt();
        result[0] = KeyFactory.instance().key(ruleId);
        result[1] = KeyFactory.instance().key(Amounts.of(record[columns.column("ParamId").index()].toString()).asInt());
        // ParamType is copied as it is, so a null value or a non-integer type reaches slot 2
        // unchanged.
        result[2] = record[columns.column("ParamType").index()];

        if (columns.column("Param1") != null
                && record[columns.column("Param1").index()] != null) {
            // Param1 is parsed through its text, so "7" or 7 both give 7.
            result[3] = Amounts.of(record[columns.column("Param1").index()].toString()).asInt();
        }
        if (columns.column("Param2") != null
                && record[columns.column("Param2").index()] != null) {
            // Param2 is stored as the text form of whatever object the row holds.
            result[4] = record[columns.column("Param2").index()].toString();
        }

        return result;
    }
    @Override public Object[] mapRow(RowMetadata columns, Object[] record) { return convertRow(columns, record); }

}
