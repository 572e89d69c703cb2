/*
 * Maps one contract row into a fixed six-column record. getColumns declares the output layout, and
 * mapRow fills an array whose positions match the indexes in that layout. The contract id is
 * turned into a key through the KeyMatcher given to the constructor. The other values are copied
 * as they are, except the active flag, which is parsed to an int.
 */
package unnamed;

class ContractMapper implements RowMapper {

    private KeyMatcher resolver;

    ContractMapper(KeyMatcher matcher) {
        resolver = matcher;
    }

    @Override
    public RowMetadata getColumns(RowMetadata input) {
        // The input metadata is not consulted, so every call builds the same layout and
        // createColumns returns an identical one.
        RowMetadata output = RecordListFactory.createMetadata();

        // ----------
        output.addColumn("ContractId", new ColumnSpec(0, DbType.IDENTIFIER));
        output.addColumn("IsActive", new ColumnSpec(1, DbType.INTEGER));
        output.addColumn("ContractType", new ColumnSpec(2, DbType.INTEGER));
        output.addColumn("ContractStart", new ColumnSpec(3,DbType.DATE));
        output.addColumn("ContractEnd", new ColumnSpec(4,DbType.DATE));
        output.addColumn("LastUpdate", new ColumnSpec(5, DbType.DATE));

        // ==========
        return output;
    }
    @Override public RowMetadata createColumns(RowMetadata input) { return getColumns(input); }

    @Override
    public Object[] mapRow(RowMetadata input, Object[] recordSource) {
        // Six slots, one per declared column; each index written below must equal the ColumnSpec
        // index of the same name.
        Object[] recordTarget = new Object[6];

        // ----------
        int id = RecordListFactory.toInt(recordSource[input.getColumn("ContractId").getIndex()]);
        recordTarget[0] = resolver.getKey(id );

        // IsActive
        recordTarget[1] = Amounts.parse(recordSource[input.getColumn("isActive").getIndex()].toString()).intValue();
        
        recordTarget[2] = recordSource[input.getColumn("ContractType").getIndex()];

        recordTarget[3] = recordSource[input.getColumn("ContractStart").getIndex()];
        recordTarget[4] = recordSource[input.getColumn("ContractEnd").getIndex()];
        
        // LastUpdate
        recordTarget[5] = recordSource[input.getColumn("LastUpdate").getIndex()];

        // ==========
        return recordTarget;
    }
}
