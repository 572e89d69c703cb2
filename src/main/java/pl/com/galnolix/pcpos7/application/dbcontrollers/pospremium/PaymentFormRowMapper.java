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
 * This class reads Payment form records offset for Payment Form ID.
 * 
 */
class PaymentFormRowMapper implements RowMapper {
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata metadata) {
		RowMetadata columns = RecordListFactory.newMetadata();

		// The source row uses other names: ExternalId feeds PaymentFormExtId, and IsActive feeds
		// IsDeleted. Output slots 0 to 6 follow this order.
		columns.addColumn("PaymentFormId",	new ColumnSpec(0, DbType.IDENTIFIER));
		columns.addColumn("PaymentFormExtId", new ColumnSpec(1, DbType.STRING));
		columns.addColumn("IsDeleted",		new ColumnSpec(2, DbType.BOOLEAN));
		columns.addColumn("IsReadOnly",		new ColumnSpec(3, DbType.BOOLEAN));
		columns.addColumn("Name",			new ColumnSpec(4, DbType.STRING));
		columns.addColumn("IsChangeAllowed",new ColumnSpec(5, DbType.BOOLEAN));
		columns.addColumn("Type",			new ColumnSpec(6, DbType.INTEGER));

		return columns;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[7];

		int idx=0;
		// The id is translated through ExtIdRegistry, so slot 0 holds the registry value, not the
		// database key.
		row[idx]= ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("PaymentFormId").index()]));// PaymentFormId
		row[idx+1]= resultSetRow[columns.column("ExternalId").index()]; // PaymentFormExtId
		// The flag is inverted: only IsActive equal to 1 gives IsDeleted false. Any other value,
		// such as 0 or 2, marks the form deleted, and null throws on unboxing.
		row[idx+2]= ((Integer) resultSetRow[columns.column("IsActive").index()]!=1);// IsDeleted
		row[idx+3]= new Boolean(false);// IsReadOnly
		// A null Name throws here.
		row[idx+4]= resultSetRow[columns.column("Name").index()].toString();// Name
		// Zero means change is not allowed; any non-zero value allows it. Null throws on unboxing.
		row[idx+5]= (((Integer) resultSetRow[columns.column("IsChangeAllowed").index()]==0)? new Boolean(false) : new Boolean(true)); // IsChangeAllowed
		// A null Type becomes -1.
		row[idx+6]= (resultSetRow[columns.column("Type").index()]!=null)? ((Integer) resultSetRow[columns.column("Type").index()]) : -1; // Type

		return row;
	}
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }

}
