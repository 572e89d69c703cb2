package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;
import unnamed.KeyMatcher;
import unnamed.ColumnSpec;

/**
 * Functions:
 * 
 * 1. Maps the columns from the result set to column specs.
 * 
 * 2. Convert the values from result set to list of values with the
 * declared column list.
 * 
 * This class reads Shift records offset for Shift ID.
 * 
 */
class ShiftRowMapper implements RowMapper {
	
	/**
	 * Resolves database shift keys to the value written into ShiftId.
	 */
	private KeyMatcher shiftLookup=null;
	
	/**
	 * Instantiates a new shift row mapper.
	 *
	 * @param shiftLookup the shift lookup
	 */
	public ShiftRowMapper(KeyMatcher shiftLookup) {
		this.shiftLookup=shiftLookup;
	}
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata metadata) {
		// Three output columns; their order must match slots 0 to 2 in convertRow.
		RowMetadata columns = RecordListFactory.newMetadata();

		columns.addColumn("ShiftId",	new ColumnSpec(0, DbType.IDENTIFIER));
		columns.addColumn("ShiftStart",	new ColumnSpec(1, DbType.DATE));
		columns.addColumn("ShiftStatus",new ColumnSpec(2, DbType.INTEGER));

		return columns;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[3];

		int idx=0;
		// ShiftId holds whatever shiftLookup resolves for the key, not the raw database value.
		row[idx]=shiftLookup.resolve(RecordListFactory.toKey(resultSetRow[columns.column("ShiftId").index()]));
		row[idx+1]=resultSetRow[columns.column("ShiftStart").index()];
		row[idx+2]=resultSetRow[columns.column("ShiftStatus").index()];

		return row;
	}
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }

}
