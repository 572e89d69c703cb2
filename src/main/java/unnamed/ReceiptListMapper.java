/*
 * Maps a receipt row into a five-column list entry: a composite key built from PosId and ReceiptId
 * through the KeyMatcher, the operation date, the type, an external id and the pending flag.
 * getColumns declares the layout, and mapRow fills the matching array positions.
 */
package unnamed;

class ReceiptListMapper implements RowMapper {

    KeyMatcher resolver;

    ReceiptListMapper(KeyMatcher matcher) {
        resolver = matcher;
    }

    @Override
    public RowMetadata getColumns(RowMetadata input) {
        RowMetadata output = RecordListFactory.createMetadata();

        // ----------
        output.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        output.addColumn("DateTime", new ColumnSpec(1, DbType.DATE));
        output.addColumn("Type", new ColumnSpec(2, DbType.INTEGER));
        output.addColumn("ExternalId", new ColumnSpec(3, DbType.STRING));
        output.addColumn("IsPending", new ColumnSpec(4, DbType.INTEGER));

        // ==========
        return output;
    }
    @Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        Object[] recordTarget = new Object[5];

        // ----------
        Integer docnr = Amounts.parse(recordSource[input.getColumn("ReceiptId").getIndex()].toString()).integerValue();
        // ReceiptId, PosId and Type are parsed without null checks, so each must hold a value.
        Integer posnr = Amounts.parse(recordSource[input.getColumn("PosId").getIndex()].toString()).integerValue();
        recordTarget[0] = resolver.getCompositeKey((int) posnr, (int) docnr);

        // ----------
        recordTarget[1] = recordSource[input.getColumn("OperationDate").getIndex()];

        // ----------
        recordTarget[2] = Amounts.parse(recordSource[input.getColumn("Type").getIndex()].toString()).integerValue().intValue();
        // A null ExternalId becomes empty text rather than null.
        recordTarget[3] = (recordSource[input.getColumn("ExternalId").getIndex()] != null) ? recordSource[input.getColumn("ExternalId").getIndex()].toString() : "";
        // IsPending is cast, not parsed, so the source value must already be an Integer or null;
        // any other type throws ClassCastException.
        recordTarget[4] = (Integer) (recordSource[input.getColumn("IsPending").getIndex()]);

        // ==========
        return recordTarget;
    }
}
