/*
 * Keeps a per-document history of status changes in the DocStatusChange table, keyed by the PosId
 * and ReceiptId that the KeyMatcher's toIds yields. recordStatusChange first reads the newest
 * existing change, then inserts a row whose OldStatus is that change's NewStatus, so each row
 * chains to the one before. Both steps share one Row, which is released only when the caller asks
 * for it.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.SqlExecutor;

/**
 * A class for document status changes.
 */
public class StatusChangeRepository {


	static private String buildSelectSql() {
		// Ordering by ChangeNr lets findLatestChange treat the last row read as the newest change.
		return "SELECT * FROM  DocStatusChange WHERE PosId=:PosId AND ReceiptId=:ReceiptId ORDER BY ChangeNr";
	}

	static private String buildInsertSql() {
		return "INSERT INTO DocStatusChange(PosId,ReceiptId,ChangeTime,OldStatus,NewStatus) VALUES  (:PosId,:ReceiptId,getDate(),:OldStatus,:NewStatus)";
	}

	// records a status change on a document, taking the old status from the latest change
  public static void recordStatusChange(ItemKey ikey, int nNewStatus, Row loRow, KeyMatcher ik, String sNotifyDocOwnersMsg, boolean bAutoclose) throws DatabaseException, DataException2 {
		try {
			// Passing false keeps loRow open so the insert below can use the same Row.
			DataRecord dr=findLatestChange(loRow,ikey,ik,false);
			int nOldStatus = 0;
			// With no earlier change, 0 is stored as the old status: a first change to 3 stores
			// OldStatus 0 and NewStatus 3, and a later change to 5 stores 3 and 5.
			if(dr != null)
				nOldStatus = dr.getInteger("NewStatus");
			insertStatusChange(loRow,ikey,nNewStatus,nOldStatus,ik,sNotifyDocOwnersMsg,false);
		} finally {
			// Both inner calls passed false, so release is decided here alone, and it happens even
			// when either step throws.
			if(bAutoclose)
				loRow.release();
		}
  }	

	private static void insertStatusChange(Row loRow, ItemKey id, int nNewSatus, int nOldStatus, KeyMatcher ik, String sNotifyDocOwnersMsg, boolean bAutoclose) throws DatabaseException, DataException2 {
		ArrayList aqlParams=new ArrayList<>();
		// Populate parameter list with actual values
		int[] sid = ik.toIds(id);
		// toIds splits the document key into PosId at index 0 and ReceiptId at index 1, the same
		// pair the select filters on.
		aqlParams.add(SqlExecutor.param("PosId",sid[0]));
		aqlParams.add(SqlExecutor.param("ReceiptId",sid[1]));
		aqlParams.add(SqlExecutor.param("NewStatus",nNewSatus));
		aqlParams.add(SqlExecutor.param("OldStatus",nOldStatus));
		
		SqlExecutor.execute(loRow,buildInsertSql(),aqlParams,sNotifyDocOwnersMsg,bAutoclose);
	}

	public static DataRecord findLatestChange (Row loRow, ItemKey ikey, KeyMatcher ik, boolean bAutoclose) throws DatabaseException, DataException2 {
		try {
			ArrayList aqlParams=new ArrayList<>();
			// Populate parameter list with actual values
			int[] sid = ik.toIds(ikey);
			aqlParams.add(SqlExecutor.param("PosId",sid[0]));
			aqlParams.add(SqlExecutor.param("ReceiptId",sid[1]));
			// The mapper folds PosId and ReceiptId back into one DocId key using the same
			// KeyMatcher.
			ResultCursor rs=SqlExecutor.query(loRow,buildSelectSql(),aqlParams,new StatusChangeMapper(ik),false);
			DataRecord dr = null;
			// Reads every row and keeps only the last one, the highest ChangeNr, so null is
			// returned when the document has no changes; the cursor is closed even if reading
			// fails.
			try {
				while(rs.hasNext())
					dr = rs.next();
			} finally {
				rs.close();
			}
			return dr;
		} finally {
			// Released only at the caller's request, after the cursor has already been closed.
			if(bAutoclose)
				loRow.release();
		}
	}
	
	
}
