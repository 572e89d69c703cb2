/*
 * Runs one join of Receipt with ReceiptConnection on a receipt's two-part key and copies every
 * resulting row into a ResultList. With outgoing set, the given receipt is matched on the
 * connection's own PosId and ReceiptId, and the rows returned are the connected receipts.
 * Otherwise the given receipt is matched on the Connected columns, and the receipts pointing at it
 * are returned. Each row holds PosId, ReceiptId, DocNr and Type.
 */
package pl.com.galnolix.pos72db;

import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryUtils;
import unnamed.ResultCursor;
import unnamed.ResultList;
import unnamed.Row;

/**
 * The receipts connected with a receipt (table ReceiptConnection): those it was made from
 * (outgoing) or those made from it, of one type or of any (-1).
 */
public final class ConnectedDocuments {

    private ConnectedDocuments() {
    }

    public static ResultList find(ItemKey receiptKey, Row row, KeyMatcher keys, int type, boolean outgoing, boolean close) throws DatabaseException {
        // ids[0] is bound as the PosId and ids[1] as the ReceiptId.
        int[] ids = keys.toIds(receiptKey);
        String from = outgoing ? "c.PosId = ? AND c.ReceiptId = ? AND r.PosId = c.ConnectedPosId AND r.ReceiptId = c.ConnectedReceiptId"
                : "c.ConnectedPosId = ? AND c.ConnectedReceiptId = ? AND r.PosId = c.PosId AND r.ReceiptId = c.ReceiptId";
        // The type is bound twice: a negative type makes the first test true and disables the
        // filter, while for example 33 keeps only rows of Type 33.
        ResultCursor cursor = QueryUtils.query(row, "SELECT r.PosId, r.ReceiptId, r.DocNr, r.Type FROM Receipt r, ReceiptConnection c WHERE " + from
                + " AND (? < 0 OR r.Type = ?) ORDER BY r.ReceiptId", QueryUtils.params(ids[0], ids[1], type, type), (unnamed.RowMapper) null, close);
        ResultList documents = new ResultList();
        try {
            while (cursor.moveNext()) {
                documents.add(cursor.getCurrent());
            }
        } finally {
            // Closes the cursor even if copying fails; the Row itself is left to the close flag
            // given to query.
            cursor.close();
        }
        return documents;
    }
}
