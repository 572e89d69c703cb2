package pl.com.galnolix.pos72db;

import java.util.HashMap;

import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.QueryUtils;
import unnamed.ResultCursor;
import unnamed.Row;

/**
 * The descriptions of a receipt (table ReceiptDescription): its texts by their kind (DescType),
 * such as 10 the description or 101 the payment form and term of an invoice.
 */
public final class Pos72ReceiptDescription {

    private Pos72ReceiptDescription() {
    }

    /** The receipt's descriptions by their kind; with close the connection is closed after. */
    public static HashMap<Integer, String> getDescriptions(Row row, int posId, int receiptId, boolean close) throws DatabaseException {
        HashMap<Integer, String> descriptions = new HashMap<>();
        ResultCursor cursor = QueryUtils.query(row, "SELECT DescType, Description FROM ReceiptDescription WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(posId, receiptId), (unnamed.RowMapper) null, close);
        while (cursor.moveNext()) {
            DataRecord description = cursor.current();
            descriptions.put(description.getInteger("DescType"), description.getString("Description"));
        }
        cursor.close();
        return descriptions;
    }

    public static HashMap<Integer, String> read(Row row, int posId, int receiptId, boolean close) throws DatabaseException {
        return getDescriptions(row, posId, receiptId, close);
    }
}
