package pl.com.galnolix.pos72db;

import java.util.HashMap;

import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.QueryRunner;
import unnamed.QueryUtils;
import unnamed.ResultCursor;
import unnamed.Row;

/**
 * The descriptions of a receipt (table ReceiptDescription): its texts by their kind (DescType),
 * such as 10 the description or 101 the payment form and term of an invoice.
 */
public final class Pos72ReceiptDescription {

    private Integer type;
    private Integer posId;
    private Integer receiptId;
    private String text;

    /** A new description, to be filled and inserted. */
    public Pos72ReceiptDescription() {
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setPosId(Integer posId) {
        this.posId = posId;
    }

    public void setReceiptId(Integer receiptId) {
        this.receiptId = receiptId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Inserts the description as a row of ReceiptDescription; with close the connection is closed after. */
    public void insert(Row row, String identitySql, boolean close, String[] skippedColumns) throws DataException2 {
        QueryRunner.execute(row, "INSERT INTO ReceiptDescription (PosId, ReceiptId, DescType, Description) VALUES (?, ?, ?, ?)",
                QueryUtils.params(posId, receiptId, type, text), identitySql, close);
    }

    /** The receipt's descriptions by their kind; with close the connection is closed after. */
    public static HashMap<Integer, String> getDescriptions(Row row, int posId, int receiptId, boolean close) throws DatabaseException {
        HashMap<Integer, String> descriptions = new HashMap<>();
        ResultCursor cursor = QueryUtils.query(row, "SELECT DescType, Description FROM ReceiptDescription WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(posId, receiptId), (unnamed.RowMapper) null, close);
        try {
            while (cursor.moveNext()) {
                DataRecord description = cursor.getCurrent();
                descriptions.put(description.getInteger("DescType"), description.getString("Description"));
            }
        } finally {
            cursor.close();
        }
        return descriptions;
    }

    public static HashMap<Integer, String> read(Row row, int posId, int receiptId, boolean close) throws DatabaseException {
        return getDescriptions(row, posId, receiptId, close);
    }
}
