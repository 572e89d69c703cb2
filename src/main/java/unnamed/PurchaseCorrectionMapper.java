/*
 * Converts a purchase-correction row into five values: two corrected totals as BigDecimal, two
 * source flags as Boolean and one source indicator as int. Each input value is parsed through
 * Amounts. A missing value falls back to zero, so the totals become zero and the flags false.
 * Unlike the other mappers, it takes no KeyMatcher and builds no key.
 */
package unnamed;

class PurchaseCorrectionMapper implements RowMapper {

    @Override
    public RowMetadata getColumns(RowMetadata input) {
        RowMetadata output = RecordListFactory.createMetadata();

        // ----------
        output.addColumn("correctedtotalpurchasebrutto", new ColumnSpec(0, DbType.BIGDECIMAL));
        output.addColumn("correctedtotalpurchaseNetto", new ColumnSpec(1, DbType.BIGDECIMAL));
        output.addColumn("issourcepurchasevaluebrutto", new ColumnSpec(2, DbType.BOOLEAN));
        output.addColumn("issourceretailvaluebrutto", new ColumnSpec(3, DbType.BOOLEAN));
        output.addColumn("issourcepricevaluequantity", new ColumnSpec(4, DbType.INTEGER));

        // ==========
        return output;
    }
    @Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        // The two totals are guarded against both an absent column and a null value, so input
        // without those columns still maps. The three flag columns below are checked only for a
        // null value, so they must exist in the input.
        Object[] recordTarget = new Object[5];

        // ----------
        // correctedtotalpurchasebrutto, correctedtotalpurchaseNetto

        if (input.getColumn("CorrectedTotalPurchaseBrutto") != null && recordSource[input.getColumn("CorrectedTotalPurchaseBrutto").getIndex()] != null)
            recordTarget[0] = (Amounts.parse(recordSource[input.getColumn("CorrectedTotalPurchaseBrutto").getIndex()].toString()).bigDecimalValue());
        else
            recordTarget[0] = (Amounts.ZERO.bigDecimalValue());

        // -----
        if (input.getColumn("CorrectedTotalPurchaseNetto") != null && recordSource[input.getColumn("CorrectedTotalPurchaseNetto").getIndex()] != null)
            recordTarget[1] = (Amounts.parse(recordSource[input.getColumn("CorrectedTotalPurchaseNetto").getIndex()].toString()).bigDecimalValue());
        else
            recordTarget[1] = (Amounts.ZERO.bigDecimalValue());

        // ----------
        // issourcepurchasevaluebrutto

        Amount c = Amounts.ZERO;
        if (recordSource[input.getColumn("IsSourcePurchaseValueBrutto").getIndex()] != null)
            c = Amounts.parse(recordSource[input.getColumn("IsSourcePurchaseValueBrutto").getIndex()].toString());
        // An intValue of 0 maps to false and any other intValue maps to true, so parsed values of
        // 1 and 2 both give true.
        recordTarget[2] = c.intValue() == 0 ? new Boolean(false) : new Boolean(true);

        // ----------
        // issourceretailvaluebrutto

        c = Amounts.ZERO;
        if (recordSource[input.getColumn("IsSourceRetailValueBrutto").getIndex()] != null)
            c = Amounts.parse(recordSource[input.getColumn("IsSourceRetailValueBrutto").getIndex()].toString());
        recordTarget[3] = c.intValue() == 0 ? new Boolean(false) : new Boolean(true);

        // ----------
        // issourcepricevaluequantity

        c = Amounts.ZERO;
        if (recordSource[input.getColumn("IsSourcePriceValueQuantity").getIndex()] != null)
            c = Amounts.parse(recordSource[input.getColumn("IsSourcePriceValueQuantity").getIndex()].toString());
        // Unlike the two flags above, this column keeps the parsed intValue rather than a Boolean,
        // matching its INTEGER spec.
        recordTarget[4] = c.intValue();

        // ==========
        return recordTarget;
    }
}
