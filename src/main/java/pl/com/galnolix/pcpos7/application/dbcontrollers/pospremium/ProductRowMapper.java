/*
 * Turns one receipt-line result-set row into a positional product row. createColumns declares the
 * output names and their slot indexes, and convertRow fills those slots by reading input columns
 * by name through the metadata it is given, so every input name it asks for must exist there. VAT
 * rate external ids come from a map supplied at construction, product ids go through
 * ExtIdRegistry, and nullable totals and integer flags are normalised on the way.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.HashMap;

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
class ProductRowMapper implements RowMapper {
	/**
	 * Maps the key of a VatRateId to its external id; the constructor stores the caller's map
	 * itself, so entries the caller adds later are seen here.
	 */
	private HashMap<Integer, String> vatRateExtIds;

	/**
	 * Instantiates a new product row mapper.
	 *
	 * @param vatRateCache the vat rate cache
	 */
	ProductRowMapper(HashMap<Integer, String> vatRateCache) {
		this.vatRateExtIds = vatRateCache;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		RowMetadata cs = RecordListFactory.newMetadata();

		// Each ColumnSpec index is the slot convertRow writes for that name; indexes 3 and 6 have
		// no declared column.
		cs.addColumn("VatRateTaxFree",	new ColumnSpec(0, DbType.BOOLEAN));
		cs.addColumn("VatRateExtId",	new ColumnSpec(1, DbType.STRING));
		cs.addColumn("VatRateValue",	new ColumnSpec(2, DbType.BIGDECIMAL));
		cs.addColumn("ProductExtId",	new ColumnSpec(4, DbType.STRING));
		cs.addColumn("Barcode",			new ColumnSpec(5, DbType.STRING));
		cs.addColumn("ProductType",		new ColumnSpec(7, DbType.INTEGER));
		cs.addColumn("BasePrice",		new ColumnSpec(8, DbType.BIGDECIMAL));
		cs.addColumn("Price",			new ColumnSpec(9, DbType.BIGDECIMAL));
		cs.addColumn("DiscountType",	new ColumnSpec(10, DbType.INTEGER));
		cs.addColumn("DiscountValue",	new ColumnSpec(11, DbType.BIGDECIMAL));
		cs.addColumn("TotalDiscount",	new ColumnSpec(12, DbType.BIGDECIMAL));
		cs.addColumn("TotalBrutto",		new ColumnSpec(13, DbType.BIGDECIMAL));
		cs.addColumn("TotalNetto",		new ColumnSpec(14, DbType.BIGDECIMAL));
		cs.addColumn("TotalVat",		new ColumnSpec(15, DbType.BIGDECIMAL));
		cs.addColumn("Quantity",		new ColumnSpec(16, DbType.BIGDECIMAL));
		cs.addColumn("IsStorno",		new ColumnSpec(17, DbType.BOOLEAN));
		cs.addColumn("IsReturn",		new ColumnSpec(18, DbType.BOOLEAN));
		cs.addColumn("PKWIU",			new ColumnSpec(19, DbType.STRING));

		return cs;
	}

	/* (non-Javadoc)
	 * @see unnamed.RowMapper#convertRow(unnamed.RowMetadata, java.lang.Object[])
	 */
	@Override
	public Object[] convertRow(RowMetadata columns, Object[] resultSetRow) {
		Object[] row = new Object[21];

		// Tax-free is true only when VatRate parses to a negative amount: -1 gives true, while 0
		// and 0.23 give false. A VatRateId key absent from the map leaves the external id null.
		int idx=0;
		//OBLICZENIE VatRateTaxFree
		row[idx]=Amounts.of(resultSetRow[columns.column("VatRate").index()].toString()).signum() == -1;

		//VatRateExtId
		row[idx+1]=vatRateExtIds.get(RecordListFactory.toKey(resultSetRow[columns.column("VatRateId").index()]));
		row[idx+2]=resultSetRow[columns.column("VatRate").index()];

		//ProductExtId
		row[idx+3]=ExtIdRegistry.instance().lookup(RecordListFactory.toKey(resultSetRow[columns.column("ProductId").index()]));
		// Slot 3 takes the registry lookup of ProductId, and slot 4 copies the raw ProductExtId
		// column.
		row[idx+4]=resultSetRow[columns.column("ProductExtId").index()];

		row[idx+5]=resultSetRow[columns.column("Barcode").index()];

		//ProductType
		row[idx+7]=resultSetRow[columns.column("ProductType").index()];

		//BasePrice, Price
		row[idx+8]=resultSetRow[columns.column("BasePrice").index()];
		row[idx+9]=resultSetRow[columns.column("Price").index()];

		//DiscountType, DiscountValue
		row[idx+10]=resultSetRow[columns.column("DiscountType").index()];
		// A null TotalDiscountItem, TotalBruttoItem or TotalNettoItem becomes BigDecimal.ZERO;
		// TotalVat is always zero here.
		row[idx+11]=resultSetRow[columns.column("DiscountValue").index()];

		//TotalDiscount
		if(resultSetRow[columns.column("TotalDiscountItem").index()] != null)
			row[idx+12]=resultSetRow[columns.column("TotalDiscountItem").index()];
		else
			row[idx+12]=BigDecimal.ZERO;

		//TotalBrutto
		if(resultSetRow[columns.column("TotalBruttoItem").index()] != null)
			row[idx+13]=resultSetRow[columns.column("TotalBruttoItem").index()];
		else
			row[idx+13]=BigDecimal.ZERO;

		//TotalNetto
		if(resultSetRow[columns.column("TotalNettoItem").index()] != null)
			row[idx+14]=resultSetRow[columns.column("TotalNettoItem").index()];
		else
			row[idx+14]=BigDecimal.ZERO;

		//TotalVat
		row[idx+15]=BigDecimal.ZERO;

		//Quantity
		row[idx+16]=resultSetRow[columns.column("Quantity").index()];

		//IsStorno, IsReturn
		if (((Integer) resultSetRow[columns.column("IsStorno").index()]) == 1)
			row[idx+17] = new Boolean(true);
		else
			row[idx+17] = new Boolean(false);

		// Like IsStorno above, IsReturn is true only for the integer 1; 0 or 2 gives false, and a
		// null value throws NullPointerException when unboxed.
		if (((Integer) resultSetRow[columns.column("IsReturn").index()]) == 1)
			row[idx+18] = new Boolean(true);
		else
			row[idx+18] = new Boolean(false);

		//PKWIU
		row[idx+19]=resultSetRow[columns.column("PKWIU").index()];

		return row;
	}
	/**
	 * mapRow is the same conversion as convertRow.
	 */
	@Override public Object[] mapRow(RowMetadata columns, Object[] resultSetRow) { return convertRow(columns, resultSetRow); }

}
