package unnamed;

import java.util.ArrayList;

/**
 * The links between receipts (table ReceiptToReceipt: PosId, ReceiptId the linked receipt,
 * PosId2, ReceiptId2 the document it belongs to, Type the linked receipt's type).
 */
public final class ReceiptRelations {

    private ReceiptRelations() {
    }

    /**
     * Whether the activated receipt of the item still has to be linked to its document: true when
     * the receipt is stored and no link names it yet. The operator is the one who activates it.
     */
    public static boolean registerRelation(Row row, Item item, KeyMatcher idConverter, int operatorId) throws DataException2 {
        int[] ids = idConverter.toIds(item.getKey());
        DataRecord receipt = QueryRunner.queryRow(row, "SELECT Type FROM Receipt WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(ids[0], ids[1]), null, false);
        if (receipt == null)
            return false;
        DataRecord link = QueryRunner.queryRow(row, "SELECT PosId2 FROM ReceiptToReceipt WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(ids[0], ids[1]), null, false);
        return link == null;
    }

    /** Links each item's receipt that has no link yet to the document. */
    public static void updateRelations(FieldDescriptor document, ArrayList<Item> items, Row row, KeyMatcher idConverter) throws DataException2 {
        int[] documentIds = idConverter.toIds(document.getValue());
        for (Item item : items) {
            int[] ids = idConverter.toIds(item.getKey());
            QueryRunner.execute(row, "INSERT INTO ReceiptToReceipt (PosId, ReceiptId, PosId2, ReceiptId2, Type) "
                    + "SELECT r.PosId, r.ReceiptId, ?, ?, r.Type FROM Receipt r WHERE r.PosId = ? AND r.ReceiptId = ? "
                    + "AND NOT EXISTS (SELECT 1 FROM ReceiptToReceipt l WHERE l.PosId = r.PosId AND l.ReceiptId = r.ReceiptId)",
                    QueryUtils.params(documentIds[0], documentIds[1], ids[0], ids[1]), "", false);
        }
    }
}
