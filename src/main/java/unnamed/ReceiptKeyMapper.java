/*
 * Reduces a receipt row to a single DocId column holding a key built from PosId and ReceiptId, in
 * that order, through the shared KeyFactory instance rather than a KeyMatcher.
 */
package unnamed;

class ReceiptKeyMapper implements RowMapper
{

@Override
public RowMetadata getColumns(RowMetadata input)
{
RowMetadata output = RecordListFactory.createMetadata();

// ----------
output.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));

    // ==========
    return output;
}
@Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

@Override
public Object[] mapRow(RowMetadata input, Object[] recordSource)
{
// Both ids are parsed without null checks, so PosId and ReceiptId must hold values in every row.
Object[] recordTarget = new Object[1];

// ----------
int posId = Amounts.parse(recordSource[input.getColumn("PosId").getIndex()].toString()).intValue();
int receiptId = Amounts.parse(recordSource[input.getColumn("ReceiptId").getIndex()].toString()).intValue();

    // ----------
    recordTarget[0] = KeyFactory.getInstance().createKey(new int[]{posId, receiptId});

    // ==========
    return recordTarget;
}

}
