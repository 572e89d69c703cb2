package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;

import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;
import unnamed.ColumnSpec;

/**
 * Functions:
 * 
 * 1. Maps the columns from the result set to column specs.
 * 
 * 2. Convert the values from result set to list of values with the declared column list.
 * 
 * This class reads Receipt external values records offset for Receipt Ext Value ID.
 * 
 */
class ReceiptExtValueRowMapper implements RowMapper {
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata metadata) {
		// Slots 0 to 3 must stay in step with the positions convertRow writes.
		RowMetadata columns = RecordListFactory.newMetadata();

		columns.addColumn("ReceiptExtValueId", new ColumnSpec(0, DbType.IDENTIFIER));
		columns.addColumn("RelationType", new ColumnSpec(1, DbType.INTEGER));
		columns.addColumn("RelationId", new ColumnSpec(2, DbType.IDENTIFIER));
		columns.addColumn("Value", new ColumnSpec(3, DbType.BIGDECIMAL));

		return columns;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[4];

		int idx=0;
		// Both identifiers go through ExtIdRegistry, so ReceiptExtValueId and RelationId hold
		// registry values, not raw database keys.
		row[idx] 	= ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("ReceiptExtValueId").index()]));
		// The direct casts throw ClassCastException if the driver returns another type, for
		// example Long for RelationType or Double for Value.
		row[idx+1] 	= (Integer) resultSetRow[columns.column("RelationType").index()];
		row[idx+2] 	= ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("RelationId").index()]));
		row[idx+3] 	= (BigDecimal) resultSetRow[columns.column("Value").index()];

		return row;
	}
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }
}
