package pl.com.galnolix.pos72db;

import java.util.Date;

import unnamed.CalendarDate;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DocumentException;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.QueryRunner;
import unnamed.QueryUtils;
import unnamed.RecordException;
import unnamed.Row;
import unnamed.StructValue;

/**
 * The documents of the POS Premium database: the headers (table Receipt: PosId, ReceiptId, Type,
 * Number, OperatorName, IsActive, OperationDate, Creation), their lines (ReceiptItem), the link of a
 * document to its source (ReceiptToReceipt) and the numbering (DocumentNumber).
 */
public final class Pos72Documents {

    private Pos72Documents() {
    }

    private static int[] ids(ItemKey key) {
        return KeyFactory.getInstance().toIds(key);
    }

    /** Activates the document: IsActive 1. A document that is not stored is an error. */
    public static void activate(ItemKey key, String name, Row row) throws DocumentException, DataException2 {
        int[] ids = ids(key);
        int changed = QueryRunner.execute(row, "UPDATE Receipt SET IsActive = 1 WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(ids[0], ids[1]), "", false);
        if (changed == 0)
            throw new DocumentException("Brak dokumentu " + name + " id = " + key);
    }

    /** The type of the stored document. */
    public static Pos72DocumentType getDocumentType(Row row, ItemKey key, boolean close) throws DocumentException, DataException2 {
        int[] ids = ids(key);
        DataRecord document = QueryRunner.queryRow(row, "SELECT Type FROM Receipt WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(ids[0], ids[1]), null, close);
        if (document == null)
            throw new DocumentException("Brak dokumentu id = " + key);
        return resolveType(document.getInteger("Type"));
    }

    /** The type of the code. */
    public static Pos72DocumentType resolveType(int code) {
        return Pos72DocumentType.fromCode(code);
    }

    /** Saves the receipt of the header (with its Items) under the document key, linked to its source. */
    public static DataRecord applyReceipt(DataRecord head, Row row, String operatorName, ItemKey sourceKey, ItemKey documentKey,
            boolean check) throws DocumentException, RecordException {
        return save(head, Pos72DocumentType.NON_CANCEL_RECEIPT, row, operatorName, sourceKey, documentKey, check);
    }

    /** Adds the line to the document of the key, saving the header first when the document is not stored yet. */
    public static DataRecord applyDocument(DataRecord head, DataRecord item, Pos72DocumentType type, Row row, String operatorName,
            ItemKey documentKey, ItemKey sourceKey, boolean check) throws DocumentException, RecordException {
        try {
            int[] ids = ids(documentKey);
            if (QueryRunner.queryRow(row, "SELECT Type FROM Receipt WHERE PosId = ? AND ReceiptId = ?",
                    QueryUtils.params(ids[0], ids[1]), null, false) == null)
                save(head, type, row, operatorName, sourceKey, documentKey, check);
            return insertLine(row, ids, item);
        } catch (DataException2 e) {
            throw new RecordException(e.getMessage(), e);
        }
    }

    public static DataRecord createDebitNote(DataRecord head, Pos72DocumentType type, Row row, String operatorName, ItemKey sourceKey,
            ItemKey documentKey, boolean withLines, ItemKey reasonKey, KeyMatcher idConverter, boolean moveStock, boolean check)
            throws DocumentException, RecordException {
        return create(head, type, row, operatorName, sourceKey, documentKey, reasonKey, idConverter, moveStock, true, check);
    }

    public static DataRecord createGiftIssue(DataRecord head, Pos72DocumentType type, Row row, String operatorName, ItemKey sourceKey,
            ItemKey documentKey, boolean withLines, ItemKey reasonKey, KeyMatcher idConverter, boolean moveStock, boolean check)
            throws DocumentException, RecordException {
        return create(head, type, row, operatorName, sourceKey, documentKey, reasonKey, idConverter, moveStock, false, check);
    }

    /** The used packaging taken back: its lines go onto the stock. */
    public static DataRecord createPackagingReceipt(DataRecord head, Pos72DocumentType type, Row row, String operatorName,
            ItemKey sourceKey, ItemKey documentKey, boolean withLines, ItemKey reasonKey, KeyMatcher idConverter, boolean moveStock,
            boolean check) throws DocumentException, RecordException {
        return create(head, type, row, operatorName, sourceKey, documentKey, reasonKey, idConverter, moveStock, true, check);
    }

    /** The internal release: its lines leave the stock. */
    public static DataRecord createInternalDocument(DataRecord head, Row row, String operatorName, ItemKey sourceKey,
            ItemKey documentKey, boolean withLines, ItemKey reasonKey, KeyMatcher idConverter, boolean moveStock, boolean activate,
            boolean check) throws DocumentException, RecordException {
        DataRecord document = create(head, Pos72DocumentType.DOMESTIC_RELEASE, row, operatorName, sourceKey, documentKey, reasonKey,
                idConverter, moveStock, false, check);
        if (activate) {
            try {
                activate(documentKey, document.getString("DocNumber"), row);
            } catch (DataException2 e) {
                throw new RecordException(e.getMessage(), e);
            }
        }
        return document;
    }

    /** Saves the document and, with moveStock, applies its lines to the stock: into it (incoming) or out of it. */
    private static DataRecord create(DataRecord head, Pos72DocumentType type, Row row, String operatorName, ItemKey sourceKey,
            ItemKey documentKey, ItemKey reasonKey, KeyMatcher idConverter, boolean moveStock, boolean incoming, boolean check)
            throws DocumentException, RecordException {
        DataRecord document = save(head, type, row, operatorName, sourceKey, documentKey, check);
        if (moveStock) {
            try {
                Pos72DocumentItems.applyToStock(documentKey, reasonKey, true, row, idConverter, operatorName, false, incoming, false);
            } catch (DataException2 e) {
                throw new RecordException(e.getMessage(), e);
            }
        }
        return document;
    }

    /**
     * Writes the header of the type under the document key with its number (head's Number, else the
     * next of the type), the lines of the head's Items table and the link to the source document.
     * With check a document already stored under the key is an error.
     */
    private static DataRecord save(DataRecord head, Pos72DocumentType type, Row row, String operatorName, ItemKey sourceKey,
            ItemKey documentKey, boolean check) throws DocumentException, RecordException {
        try {
            int[] ids = ids(documentKey);
            if (check && QueryRunner.queryRow(row, "SELECT Type FROM Receipt WHERE PosId = ? AND ReceiptId = ?",
                    QueryUtils.params(ids[0], ids[1]), null, false) != null)
                throw new DocumentException("Dokument " + documentKey + " istnieje");
            String number = head.containsField("Number") ? head.getString("Number") : null;
            if (number == null || number.isEmpty())
                number = Integer.toString(nextNumber(type, ids[0], null, row, true, false));
            QueryRunner.execute(row, "INSERT INTO Receipt (PosId, ReceiptId, Type, Number, OperatorName, IsActive, OperationDate, Creation) "
                    + "VALUES (?, ?, ?, ?, ?, 0, current_timestamp, current_timestamp)",
                    QueryUtils.params(ids[0], ids[1], type.getCode(), number, operatorName), "", false);
            if (head.containsField("Items")) {
                DbList items = head.getTable("Items");
                for (int i = 0; i < items.size(); i++)
                    insertLine(row, ids, (DataRecord) items.get(i));
            }
            if (sourceKey != null && !sourceKey.isEmpty()) {
                int[] source = ids(sourceKey);
                QueryRunner.execute(row, "INSERT INTO ReceiptToReceipt (PosId, ReceiptId, PosId2, ReceiptId2, Type) VALUES (?, ?, ?, ?, ?)",
                        QueryUtils.params(source[0], source[1], ids[0], ids[1], type.getCode()), "", false);
            }
            StructValue document = new StructValue();
            document.setIdentifier("DocId", documentKey);
            document.setString("DocNumber", number);
            document.setInteger("Type", type.getCode());
            return document;
        } catch (DataException2 e) {
            throw new RecordException(e.getMessage(), e);
        }
    }

    /** Adds the line (ProductId, Quantity, Price, PricePurchaseNetto, IsReturn) as the document's next ReceiptItem. */
    private static DataRecord insertLine(Row row, int[] ids, DataRecord item) throws DataException2 {
        DataRecord last = QueryRunner.queryRow(row, "SELECT COALESCE(MAX(ItemId), 0) + 1 AS ItemId FROM ReceiptItem WHERE PosId = ? AND ReceiptId = ?",
                QueryUtils.params(ids[0], ids[1]), null, false);
        int itemId = last.getInteger("ItemId");
        boolean isReturn = item.containsField("IsReturn") && Boolean.TRUE.equals(item.getBoolean("IsReturn"));
        QueryRunner.execute(row, "INSERT INTO ReceiptItem (PosId, ReceiptId, ItemId, ProductId, Quantity, Price, PricePurchaseNetto, IsReturn) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                QueryUtils.params(ids[0], ids[1], itemId, KeyFactory.getInstance().toId(item.getKey("ProductId")), item.getNumber("Quantity"),
                        item.containsField("Price") ? item.getNumber("Price") : java.math.BigDecimal.ZERO,
                        item.containsField("PricePurchaseNetto") ? item.getNumber("PricePurchaseNetto") : java.math.BigDecimal.ZERO,
                        isReturn ? 1 : 0), "", false);
        StructValue line = new StructValue();
        line.setInteger("ItemId", itemId);
        line.setIdentifier("ProductId", item.getKey("ProductId"));
        line.setDecimal("Quantity", item.getNumber("Quantity"));
        return line;
    }

    private static int series(CalendarDate date, boolean concat) {
        // One series for all years when the numbering is continued, else one a year.
        return concat || date == null ? 0 : date.getYear();
    }

    /** Takes the next number of the type for the register: the last one plus one. */
    public static int nextNumber(Pos72DocumentType type, int documentId, CalendarDate date, Row row, boolean concat, boolean close)
            throws DocumentException, RecordException {
        try {
            int number = currentNumber(type, documentId, date, row, concat, false) + 1;
            setNumber(type, documentId, date, number, row, concat, close);
            return number;
        } catch (DocumentException | RecordException e) {
            if (close)
                row.close();
            throw e;
        }
    }

    /** The last number taken of the type for the register; 0 when none is. */
    public static int currentNumber(Pos72DocumentType type, int documentId, CalendarDate date, Row row, boolean concat, boolean close)
            throws DocumentException {
        try {
            DataRecord number = QueryRunner.queryRow(row, "SELECT Number FROM DocumentNumber WHERE Type = ? AND PosId = ? AND Series = ?",
                    QueryUtils.params(type.getCode(), documentId, series(date, concat)), null, close);
            return number == null ? 0 : number.getInteger("Number");
        } catch (DataException2 e) {
            throw new DocumentException(e.getMessage(), e);
        }
    }

    /** Sets the last number taken of the type for the register. */
    public static void setNumber(Pos72DocumentType type, int documentId, CalendarDate date, int number, Row row, boolean concat,
            boolean close) throws DocumentException, RecordException {
        try {
            int series = series(date, concat);
            int changed = QueryRunner.execute(row, "UPDATE DocumentNumber SET Number = ? WHERE Type = ? AND PosId = ? AND Series = ?",
                    QueryUtils.params(number, type.getCode(), documentId, series), "", false);
            if (changed == 0)
                QueryRunner.execute(row, "INSERT INTO DocumentNumber (Type, PosId, Series, Number) VALUES (?, ?, ?, ?)",
                        QueryUtils.params(type.getCode(), documentId, series, number), "", false);
        } catch (DataException2 e) {
            throw new RecordException(e.getMessage(), e);
        } finally {
            if (close)
                row.close();
        }
    }
}
