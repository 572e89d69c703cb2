package unnamed;

/**
 * Maps a receipt list row to five columns. DocId is resolved from the POS id and receipt id.
 */
class ReceiptListMapper implements RowMapper {

    KeyMatcher resolver;

    ReceiptListMapper(KeyMatcher matcher) {
        resolver = matcher;
    }

    @Override
    public RowMetadata defineColumns(RowMetadata input) {
        RowMetadata output = RecordListFactory.newMetadata();

        // ----------
        output.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        output.addColumn("DateTime", new ColumnSpec(1, DbType.DATE));
        output.addColumn("Type", new ColumnSpec(2, DbType.INTEGER));
        output.addColumn("ExternalId", new ColumnSpec(3, DbType.STRING));
        output.addColumn("IsPending", new ColumnSpec(4, DbType.INTEGER));

        // ==========
        return output;
    }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        Object[] recordTarget = new Object[5];

        // ----------
        Integer docnr = Amounts.parse(recordSource[input.column("ReceiptId").getIndex()].toString()).intValue();
        Integer posnr = Amounts.parse(recordSource[input.column("PosId").getIndex()].toString()).intValue();
        // The key takes the POS id first, then the receipt id. ReceiptId and PosId must be
        // non-null, or toString throws.
        recordTarget[0] = resolver.key((int) posnr, (int) docnr);

        // ----------
        recordTarget[1] = recordSource[input.column("OperationDate").getIndex()];

        // ----------
        recordTarget[2] = Amounts.parse(recordSource[input.column("Type").getIndex()].toString()).intValue();
        // A null ExternalId becomes an empty string instead of null.
        recordTarget[3] = (recordSource[input.column("ExternalId").getIndex()] != null) ? recordSource[input.column("ExternalId").getIndex()].toString() : "";
        // This is a direct cast, so the source value must already be an Integer or null. Any other
        // type throws ClassCastException.
        recordTarget[4] = (Integer) (recordSource[input.column("IsPending").getIndex()]);

        // ==========
        return recordTarget;
    }
}
