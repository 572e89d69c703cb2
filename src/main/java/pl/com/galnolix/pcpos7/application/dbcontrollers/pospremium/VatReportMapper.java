/*
 * Builds one VAT record per fiscal report from that report's rows: the report id from the first
 * row plus a table with one struct per row holding the rate's external id and its gross, VAT and
 * net totals. isDifferent starts a new group when the FiscalReportId key changes, and the map
 * given at construction turns each rate into its external id.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import unnamed.TypedList;
import unnamed.StructValue;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;
import unnamed.ColumnRef;
import unnamed.DbType;
import unnamed.RecordBuilder;
import unnamed.Amounts;
import unnamed.ColumnSpec;

/**
 * This class builds Fiscal Report record.
 * 
 */
class VatReportMapper implements RecordBuilder {
	/**
	 * Keyed by a whole-percent rate, or -1 for a negative rate; the constructor stores the
	 * caller's map itself.
	 */
	private Map<Integer, String> vatRateExtIds;

	/**
	 * Instantiates a new vat report mapper.
	 *
	 * @param vatRateList the vat rate list
	 */
	VatReportMapper(Map<Integer, String> vatRateList) {
		this.vatRateExtIds = vatRateList;
	}

	/* (non-Javadoc)
	 * @see unnamed.RecordBuilder#createColumns(unnamed.RowMetadata)
	 */
	@Override
	public RowMetadata createColumns(RowMetadata columns) {
		RowMetadata cs = RecordListFactory.newMetadata();

		cs.addColumn("FiscalReportId",	new ColumnSpec(0, DbType.INTEGER));
		cs.addColumn("VAT",				new ColumnSpec(1, DbType.TABLE));

		return cs;
	}
	@Override public RowMetadata outputMetadata(RowMetadata columns) { return createColumns(columns); }

	/* (non-Javadoc)
	 * @see unnamed.RecordBuilder#buildRecord(unnamed.RowMetadata, java.util.ArrayList)
	 */
	@Override
	public Object[] buildRecord(RowMetadata columns, ArrayList<Object[]> data) {
		Object[] row = new Object[2];

		// data must hold at least one row, since the id comes from the first.
		row[0] = RecordListFactory.toKey(data.get(0)[columns.column("FiscalReportId").index()]);

		// values for each VatRate
		TypedList vatReport = new TypedList(DbType.STRUCT);
		for(int i=0; i < data.size(); i++) {
			StructValue vatRateRecord = new StructValue();

			//Obliczenie wartości vatRate
			BigDecimal vatRateValue = Amounts.of(data.get(i)[columns.column("VatRateValue").index()].toString()).toDecimal();

			// A negative rate maps to key -1; otherwise the fraction is scaled to a percent, so
			// 0.23 becomes 23 and 0.08 becomes 8. A key missing from the map gives a null external
			// id for a HashMap.
			Integer vatRate;
			if(vatRateValue.compareTo(BigDecimal.ZERO) == -1)
				vatRate = -1;
			else
				vatRate = Amounts.of(vatRateValue.multiply(new BigDecimal(100))).toInt();

			vatRateRecord.setString("VatRateExtId", vatRateExtIds.get(vatRate));

			//TotalBrutto
			BigDecimal totalBrutto = Amounts.of(data.get(i)[columns.column("Brutto").index()].toString()).toDecimal();
			vatRateRecord.setDecimal("TotalBrutto", totalBrutto);

			//TotalVat
			BigDecimal totalVat = Amounts.of(data.get(i)[columns.column("Vat").index()].toString()).toDecimal();
			// TotalNetto is derived, not read: brutto 123.00 minus VAT 23.00 gives 100.00.
			vatRateRecord.setDecimal("TotalVat", totalVat);

			//TotalNetto
			vatRateRecord.setDecimal("TotalNetto", totalBrutto.subtract(totalVat));

			vatReport.add(vatRateRecord);
		}

		row[1] = vatReport;

		return row;
	}
	/**
	 * mapRows and isChanged delegate to buildRecord and isDifferent.
	 */
	@Override public Object[] mapRows(RowMetadata columns, ArrayList<Object[]> data) { return buildRecord(columns, data); }

	/* (non-Javadoc)
	 * @see unnamed.RecordBuilder#isDifferent(unnamed.RowMetadata, java.lang.Object[], java.lang.Object[])
	 */
	@Override
	public boolean isDifferent(RowMetadata columns, Object[] prev, Object[] values) {
		ColumnRef c;

		// True when the toKey results for FiscalReportId differ under !=, which starts a new
		// report's group.
		c = columns.column("FiscalReportId");
		if(RecordListFactory.toKey(prev[c.index()]) != RecordListFactory.toKey(values[c.index()]))
			return true;

		return false;
	}
	@Override public boolean isChanged(RowMetadata columns, Object[] prev, Object[] values) { return isDifferent(columns, prev, values); }

}
