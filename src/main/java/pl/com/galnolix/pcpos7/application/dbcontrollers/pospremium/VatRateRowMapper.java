package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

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
 * 2. Convert the values from result set to list of values with the
 * declared column list.
 * 
 * This class reads VAT rate records.
 * 
 */
class VatRateRowMapper implements RowMapper {
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		// These lowercase names must match exactly the names convertRow looks up.
		RowMetadata cs = RecordListFactory.newMetadata();

		cs.addColumn("Vatrateid",	new ColumnSpec(0, DbType.INTEGER));
		cs.addColumn("externalid",	new ColumnSpec(1, DbType.STRING));

		return cs;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[4];

		int idx=0;
		// The id is normalised with toKey; ProductRowMapper's map lookup uses the same
		// normalisation. Only slots 0 and 1 are filled.
		row[idx]=RecordListFactory.toKey(resultSetRow[columns.column("Vatrateid").index()]);
		row[idx+1]=resultSetRow[columns.column("externalid").index()];

		return row;
	}
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }

}
