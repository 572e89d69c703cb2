package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;
import unnamed.Amounts;
import unnamed.ColumnSpec;

/**
 * Functions:
 * 
 * 1. Maps the columns from the result set to column specs.
 * 
 * 2. Convert the values from result set to list of values with the
 * declared column list.
 * 
 * This class reads receipt product records offset for receipt ID.
 * 
 */
class ReceiptProductRowMapper implements RowMapper {
	
	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata metadata) {
		// ReceiptId sits last at slot 5; keep convertRow's indexes aligned with this order.
		RowMetadata columns = RecordListFactory.newMetadata();
		
		columns.addColumn("ProductId", new ColumnSpec(0, DbType.IDENTIFIER));
		columns.addColumn("ProductExtId", new ColumnSpec(1, DbType.STRING));
		columns.addColumn("Quantity", new ColumnSpec(2, DbType.BIGDECIMAL));
		columns.addColumn("TotalBrutto", new ColumnSpec(3, DbType.BIGDECIMAL));
		columns.addColumn("TotalDiscount", new ColumnSpec(4, DbType.BIGDECIMAL));
		columns.addColumn("ReceiptId", new ColumnSpec(5, DbType.IDENTIFIER));
		
		return columns;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[6];

		// ProductId and ReceiptId are translated through ExtIdRegistry. ProductExtId is copied as
		// is and must already be a String.
		row[0] = ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("ProductId").index()])); //ProductId
		row[1] = (String) resultSetRow[columns.column("ProductExtId").index()]; //ProductExtId
		// Amounts are re-parsed from their string form, so any numeric type the driver returns is
		// accepted. A null value throws on toString.
		row[2] = Amounts.of(resultSetRow[columns.column("Quantity").index()].toString()).toDecimal(); //Quantity
		row[3] = Amounts.of(resultSetRow[columns.column("TotalBrutto").index()].toString()).toDecimal(); //TotalBrutto
		row[4] = Amounts.of(resultSetRow[columns.column("TotalDiscount").index()].toString()).toDecimal(); //TotalDiscount
		row[5] = ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("ReceiptId").index()])); //ReceiptId

		return row;
	}
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }
}
