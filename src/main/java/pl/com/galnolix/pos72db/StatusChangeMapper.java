/*
 * Turns rows of the DocStatusChange query into four-value rows. The PosId and ReceiptId columns
 * are folded into one document key through the KeyMatcher given at construction, and ChangeNr,
 * OldStatus and NewStatus are parsed to integers. The output order follows the layout that
 * defineColumns declares.
 */
package pl.com.galnolix.pos72db;

import unnamed.Amounts;
import unnamed.ColumnFactory;
import unnamed.DbType;
import unnamed.KeyMatcher;
import unnamed.RecordListFactory;
import unnamed.RecordMapper;
import unnamed.RowMetadata;

/** A cursor mapper for StatusChangeRepository
 * <c:param name="PosId" value="int"/>
 * <c:param name="ReceiptId" value="int"/>
 * <c:param name="ChangeNr" value="int"/>
 * <c:param name="OldStatus" value="int"/>
 * <c:param name="NewStatus" value="int"/>
 */
class StatusChangeMapper implements RecordMapper {

	private KeyMatcher keyMatcher;

	StatusChangeMapper(KeyMatcher ik) {
		this.keyMatcher=ik;
	}

	@Override
	public RowMetadata defineColumns(RowMetadata ord) {
		RowMetadata resultOrd=RecordListFactory.create();
		// Positions 0 to 3 declared here must match the order in which mapRow fills its output
		// array; DocId has no source column of its own.
		resultOrd.addColumn("DocId",ColumnFactory.column(0,DbType.IDENTIFIER));
		resultOrd.addColumn("ChangeNr",ColumnFactory.column(1,DbType.INTEGER));
		resultOrd.addColumn("OldStatus",ColumnFactory.column(2,DbType.INTEGER));
		resultOrd.addColumn("NewStatus",ColumnFactory.column(3,DbType.INTEGER));
		return resultOrd;
	}
	@Override public RowMetadata createColumns(RowMetadata ord) { return defineColumns(ord); }

	@Override
	public Object[] mapRow(RowMetadata ord, Object[] obuf) {
		// Each source cell is looked up by name in the input layout and parsed from its text form
		// by Amounts.parse, so a null cell cannot be mapped.
		Object[] obufOut=new Object[4];
		// Primary key is composed
		obufOut[0]=keyMatcher.keyOf(Amounts.parse(obuf[ord.column("PosId").index()].toString()).intValue(),Amounts.parse(obuf[ord.column("ReceiptId").index()].toString()).intValue());
		
		obufOut[1]=Amounts.parse(obuf[ord.column("ChangeNr").index()].toString()).intValue();
		obufOut[2]=Amounts.parse(obuf[ord.column("OldStatus").index()].toString()).intValue();
		obufOut[3]=Amounts.parse(obuf[ord.column("NewStatus").index()].toString()).intValue();
		return obufOut;
	}

}
