package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

/**
 * Functions:
 * 
 * 1. Maps the columns from the result set to column specs.
 * 
 * 2. Convert the values from result set to list of values with the
 * declared column list.
 * 
 * This class reads currency records offset for currency ID.
 * 
 */
class CurrencyRowMapper implements RowMapper {
	
	final PosPremiumDocumentMapper parent;

	/**
	 * Instantiates a new currency row mapper.
	 *
	 * @param parent the parent
	 */
	CurrencyRowMapper(PosPremiumDocumentMapper parent) {
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		// Output layout: positions 0 to 3 must match the slots convertRow fills, so change both
		// together.
		RowMetadata cs = RecordListFactory.newMetadata();

		cs.addColumn("CurrencyId",	new ColumnSpec(0, DbType.INTEGER));
		cs.addColumn("CurrencyRate",new ColumnSpec(1, DbType.BIGDECIMAL));
		cs.addColumn("Total",		new ColumnSpec(2, DbType.BIGDECIMAL));
		cs.addColumn("TotalInCurrency",		new ColumnSpec(3, DbType.BIGDECIMAL));

		return cs;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[4];

		int idx=0;
		// Only CurrencyId is normalised with toKey. The rate and totals are copied from the source
		// row unconverted, nulls included.
		row[idx]=RecordListFactory.toKey(resultSetRow[columns.column("CurrencyId").index()]);
		row[idx+1]=resultSetRow[columns.column("CurrencyRate").index()];
		row[idx+2]=resultSetRow[columns.column("Total").index()];
		row[idx+3]=resultSetRow[columns.column("TotalInCurrency").index()];

		return row;
	}

}
