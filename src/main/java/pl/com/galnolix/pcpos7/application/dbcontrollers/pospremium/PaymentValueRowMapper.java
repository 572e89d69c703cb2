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
 * This class reads payment value records offset for payment ID.
 * 
 */
class PaymentValueRowMapper implements RowMapper {
	
	final PosPremiumDocumentMapper parent;

	/**
	 * Instantiates a new payment value row mapper.
	 *
	 * @param parent the parent
	 */
	PaymentValueRowMapper(PosPremiumDocumentMapper parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		// Five output columns at indexes 0 to 4. convertRow writes the same positions, so adding a
		// column also means growing its array.
		RowMetadata cs = RecordListFactory.newMetadata();

		cs.addColumn("PaymentFormId",	new ColumnSpec(0, DbType.INTEGER));
		cs.addColumn("Value",			new ColumnSpec(1, DbType.BIGDECIMAL));
		cs.addColumn("ValueInCurrency",	new ColumnSpec(2, DbType.BIGDECIMAL));
		cs.addColumn("Change",			new ColumnSpec(3, DbType.BIGDECIMAL));
		cs.addColumn("ChangeInCurrency",new ColumnSpec(4, DbType.BIGDECIMAL));

		return cs;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[5];

		int idx=0;
		// Only the payment form id goes through toKey. The four amounts are copied as they are,
		// including null.
		row[idx]=RecordListFactory.toKey(resultSetRow[columns.column("PaymentFormId").index()]);
		row[idx+1]=resultSetRow[columns.column("Value").index()];
		row[idx+2]=resultSetRow[columns.column("ValueInCurrency").index()];
		row[idx+3]=resultSetRow[columns.column("Change").index()];
		row[idx+4]=resultSetRow[columns.column("ChangeInCurrency").index()];

		return row;
	}

}
