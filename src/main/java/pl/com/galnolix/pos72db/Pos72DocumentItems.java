package pl.com.galnolix.pos72db;

import java.math.BigDecimal;

import unnamed.Amount;
import unnamed.Amounts;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DbType;
import unnamed.DocumentException;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryRunner;
import unnamed.QueryUtils;
import unnamed.RecordException;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.ServiceException;
import unnamed.TypedList;

/**
 * The lines of the POS Premium documents (table ReceiptItem) and their effect on the stock of the
 * products (table ProductStock): a sale takes the quantity off, a return or an incoming document
 * adds it. Products of ProductType 2 (prepaid) and 3 (service) keep no stock.
 */
public final class Pos72DocumentItems {

    private static final String LINES = "SELECT i.ItemId, i.ProductId, i.Quantity, i.Price, i.PricePurchaseNetto, "
            + "i.IsStorno <> 0 AS IsStorno, i.IsReturn <> 0 AS IsReturn, COALESCE(p.ProductType, 0) AS ProductType "
            + "FROM ReceiptItem i LEFT JOIN Product p ON p.ProductId = i.ProductId WHERE i.PosId = ? AND i.ReceiptId = ? ORDER BY i.ItemId";

    private Pos72DocumentItems() {
    }

    /** The document's lines with their product's type. */
    public static DbList getItems(ItemKey key, Row row, KeyMatcher idConverter, boolean close) throws DataException2 {
        int[] ids = idConverter.toIds(key);
        TypedList items = new TypedList(DbType.STRUCT);
        ResultCursor cursor = QueryRunner.query(row, LINES, QueryUtils.params(ids[0], ids[1]), null, close);
        try {
            while (cursor.moveNext())
                items.add(cursor.getCurrent());
        } finally {
            cursor.close();
        }
        return items;
    }

    public static DbList getPurchaseItems(ItemKey key, Row row, KeyMatcher idConverter, boolean close) throws DataException2 {
        return getItems(key, row, idConverter, close);
    }

    /** Activates the document and applies its lines to the stock: they leave it, its return lines come back. */
    public static void activateWithStock(ItemKey key, String name, ItemKey reasonKey, boolean withLines, Row row, KeyMatcher idConverter,
            String operatorName, boolean fromOperator, boolean close) throws DocumentException, DataException2 {
        Pos72Documents.activate(key, name, row);
        applyToStock(key, reasonKey, withLines, row, idConverter, operatorName, fromOperator, false, close);
    }

    /**
     * Applies the document's lines to the stock: a cancelled line and a product that keeps no stock
     * are skipped; a line is added to the stock when it is a return or the document is incoming,
     * else taken off.
     */
    public static void applyToStock(ItemKey key, ItemKey reasonKey, boolean withLines, Row row, KeyMatcher idConverter, String userName,
            boolean fromOperator, boolean incoming, boolean close) throws DocumentException, DataException2 {
        try {
            DbList items = getItems(key, row, idConverter, false);
            for (int i = 0; i < items.size(); i++) {
                DataRecord item = (DataRecord) items.get(i);
                int productType = item.getInteger("ProductType");
                if (item.getBoolean("IsStorno") || productType == 2 || productType == 3)
                    continue;
                BigDecimal quantity = item.getNumber("Quantity");
                if (!incoming && !item.getBoolean("IsReturn"))
                    quantity = quantity.negate();
                change(row, idConverter.toId(item.getKey("ProductId")), quantity);
            }
        } finally {
            if (close)
                row.close();
        }
    }

    /** Adds the quantity to the product's stock, making its row when it has none. */
    private static void change(Row row, int productId, BigDecimal quantity) throws DataException2 {
        int changed = QueryRunner.execute(row, "UPDATE ProductStock SET Quantity = Quantity + ?, LastUpdate = current_timestamp WHERE ProductId = ?",
                QueryUtils.params(quantity, productId), "", false);
        if (changed == 0)
            QueryRunner.execute(row, "INSERT INTO ProductStock (ProductId, Quantity) VALUES (?, ?)",
                    QueryUtils.params(productId, quantity), "", false);
    }

    /** Sets the stock of each counted product (ProductId, Quantity) to its quantity; return lines (isReturn 1) are skipped. */
    public static void updateStock(DbList stockItems, ItemKey documentKey, Row row, KeyMatcher idConverter, String operatorName,
            boolean withLines, boolean close) throws ServiceException, RecordException {
        try {
            for (int i = 0; i < stockItems.size(); i++) {
                DataRecord item = (DataRecord) stockItems.get(i);
                if (item.getInteger("isReturn").intValue() == 1)
                    continue;
                int productId = idConverter.toId(item.getKey("ProductId"));
                BigDecimal quantity = item.getNumber("Quantity");
                int changed = QueryRunner.execute(row, "UPDATE ProductStock SET Quantity = ?, LastUpdate = current_timestamp WHERE ProductId = ?",
                        QueryUtils.params(quantity, productId), "", false);
                if (changed == 0)
                    QueryRunner.execute(row, "INSERT INTO ProductStock (ProductId, Quantity) VALUES (?, ?)",
                            QueryUtils.params(productId, quantity), "", false);
            }
        } catch (DataException2 e) {
            throw new RecordException(e.getMessage(), e);
        } finally {
            if (close)
                row.close();
        }
    }

    /** Adds the quantity to the product's stock (added) or takes it off; true when it was changed. */
    public static boolean updateQuantity(ItemKey product, ItemKey documentKey, Amount quantity, boolean added, Row row,
            KeyMatcher idConverter, String operatorName, boolean withLines, boolean close) throws DocumentException {
        try {
            BigDecimal change = quantity.toBigDecimal();
            change(row, idConverter.toId(product), added ? change : change.negate());
            return true;
        } catch (DataException2 e) {
            throw new DocumentException(e.getMessage(), e);
        } finally {
            if (close)
                row.close();
        }
    }

    /** The product's quantity on stock; zero when it has no row. */
    public static Amount getQuantity(ItemKey product, ItemKey documentKey, Row row, KeyMatcher idConverter, boolean close)
            throws DocumentException {
        try {
            DataRecord stock = QueryRunner.queryRow(row, "SELECT Quantity FROM ProductStock WHERE ProductId = ?",
                    QueryUtils.params(idConverter.toId(product)), null, close);
            return stock == null ? Amounts.ZERO : Amounts.of(stock.getNumber("Quantity"));
        } catch (DataException2 e) {
            throw new DocumentException(e.getMessage(), e);
        }
    }
}
