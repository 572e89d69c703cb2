/*
 * Maps each cursor row to a one-element row holding that row's Quantity value as a decimal.
 */
package pl.com.galnolix.pos72db;

import unnamed.Amounts;
import unnamed.ColumnFactory;
import unnamed.DbType;
import unnamed.RecordListFactory;
import unnamed.RecordMapper;
import unnamed.RowMetadata;

/** A cursor mapper for a single quantity column.
 * <c:param name="Quantity" value="BigDecimal"/>
 */
class QuantityMapper implements RecordMapper {


	@Override
	public RowMetadata defineColumns(RowMetadata ord) {
		RowMetadata resOrd = RecordListFactory.create();
		// The input layout is ignored here; the result layout always has just Quantity at position
		// 0, which mapRow fills.
		resOrd.addColumn("Quantity", ColumnFactory.column(0, DbType.BIGDECIMAL));
		return resOrd;
	}
	@Override public RowMetadata createColumns(RowMetadata ord) { return defineColumns(ord); }

	@Override
	public Object[] mapRow(RowMetadata ord, Object[] obuf) {
		Object[] resultObuf=new Object[1];
		// The source column is found by name, so its position in the query does not matter; the
		// cell is parsed from its text form, so it must be non-null.
		resultObuf[0]=Amounts.parse(obuf[ord.column("Quantity").index()].toString()).decimalValue(); 
		return resultObuf;
	}

}
