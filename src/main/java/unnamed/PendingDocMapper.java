/*
 * Maps one pending-document row into a seven-column record: getColumns declares the layout and
 * mapRow fills the array position by position. The output DocId is not read from a DocId input
 * column but built by the KeyMatcher from the source PosId and ReceiptId. The remaining fields are
 * copied, with the active flag parsed to an int and a null owner replaced by empty text.
 */
package unnamed;

class PendingDocMapper implements RowMapper {

    private KeyMatcher resolver;

    PendingDocMapper(KeyMatcher matcher) {
        resolver = matcher;
    }

    @Override
    public RowMetadata getColumns(RowMetadata input) {
        RowMetadata output = RecordListFactory.createMetadata();

        // ----------
        output.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        output.addColumn("IsActive", new ColumnSpec(1, DbType.INTEGER));
        output.addColumn("Type", new ColumnSpec(2, DbType.INTEGER));
        // DocNr
        output.addColumn("DocNr", new ColumnSpec(3, DbType.STRING));
        output.addColumn("IsPending", new ColumnSpec(4, DbType.INTEGER));
        output.addColumn("PendingOwner", new ColumnSpec(5, DbType.STRING));
        output.addColumn("LastUpdate", new ColumnSpec(6, DbType.DATE));
        
        // ==========
        return output;
    }
    @Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        // Seven slots, one per declared column; each index written below must match the ColumnSpec
        // index of the same name.
        Object[] recordTarget = new Object[7];

        // ----------
        int posid = RecordListFactory.toInt(recordSource[input.getColumn("PosId").getIndex()]);
        int docid = RecordListFactory.toInt(recordSource[input.getColumn("ReceiptId").getIndex()]);
        // PosId goes first in the key, the same order the receipt mappers use when they build
        // composite keys.
        recordTarget[0] = resolver.getCompositeKey(posid , docid);

        // IsActive
        recordTarget[1] = Amounts.parse(recordSource[input.getColumn("isActive").getIndex()].toString()).intValue();

        recordTarget[2] = recordSource[input.getColumn("Type").getIndex()];
        recordTarget[3] = recordSource[input.getColumn("DocNr").getIndex()];
        recordTarget[4] = recordSource[input.getColumn("IsPending").getIndex()];
        
        // PendingOwner
        recordTarget[5] = recordSource[input.getColumn("PendingOwner").getIndex()] != null ? recordSource[input.getColumn("PendingOwner").getIndex()].toString() : "";
        
        // LastUpdate
        recordTarget[6] = recordSource[input.getColumn("LastUpdate").getIndex()];

        // ==========
        return recordTarget;
    }
}
