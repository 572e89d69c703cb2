/*
 * Adjusts stored stock quantities per product and store from a document's lines.
 * applyDocumentStockChanges loads the lines, and applyDeliveryCorrections turns each active line's
 * corrected-minus-original delivery quantity into a signed change. applyStockChange then reads the
 * current Stock row and either inserts it or writes the summed quantity, logging the change and
 * marking the product as changed. Transactions are optional per change and go through the private
 * begin, commit and rollback helpers. Inner calls pass closeRow false, so only the outermost
 * caller's flag closes the row.
 */
package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ProductChangeTracker;
import pl.com.galnolix.pos72db.StockController;

public class StockUpdater extends StockController {

    private static String stockQuantitySql() {
        return "SELECT Quantity FROM Stock WHERE ProductId=:ProductId AND StoreId=:StoreId";
    }

    private static String insertStockSql() {
        return "INSERT INTO Stock(productId,StoreId,Quantity,blocked,Reserved,Price) VALUES (:ProductId,:StoreId,:Quantity,0,0,0)";
    }

    private static String updateStockSql() {
        return "UPDATE Stock SET Quantity= :Quantity WHERE ProductId = :ProductId AND StoreId = :StoreId";
    }

    static Amount getStockQuantity(ItemKey productId, ItemKey storeId, Row r, KeyMatcher km, boolean closeRow) throws DataException2 {
        ArrayList p = new ArrayList<>();
        p.add(QueryExecutor.param("ProductId", km.toId(productId)));
        p.add(QueryExecutor.param("StoreId", km.toId(storeId)));

        // Returns null rather than zero when no Stock row exists, so callers can tell a missing
        // row from an empty one.
        DataRecord rec = QueryExecutor.queryFirst(r, stockQuantitySql(), p, new StockQuantityMapper(), closeRow);
        if (rec != null) {
            return Amounts.of(rec.getObject("Quantity"));
        }
        return null;
    }

    private static void applyStockChange(ItemKey productId, ItemKey storeId, Amount value, Row r, KeyMatcher km, boolean beginTransaction, boolean closeRow) throws DatabaseException, DataException2 {
        try {
            if (beginTransaction) beginTransaction(r);
            //Czyta aktualną ilość w stanie (Stock) oraz zmienia jej wartość
            ArrayList params;
            // The read and the write share row r and the optional transaction; closeRow false
            // keeps r open for the following statement.
            Amount actualStock = getStockQuantity(productId, storeId, r, km, false);
            params = new ArrayList<>();
            params.add(QueryExecutor.param("ProductId", km.toId(productId)));
            params.add(QueryExecutor.param("StoreId", km.toId(storeId)));

            // With no row yet, the change itself becomes the stored quantity and is logged as
            // going from zero to value.
            if (actualStock == null) {
                logQuantityChange("PcPos7:changeProductQuantityInStock", storeId, productId, Amounts.ZERO, value);
                params.add(QueryExecutor.param("Quantity", value));
                QueryExecutor.execute(r, insertStockSql(), params, "", false);
                ProductChangeTracker.markChanged(km, productId, r, false);
            } else {
                // With an existing row, stock 10 and value -3 stores and logs 10 to 7; no lower
                // bound is applied, so the result may go negative.
                value = actualStock.add(value);
                logQuantityChange("PcPos7:changeProductQuantityInStock", storeId, productId, actualStock, value);
                params.add(QueryExecutor.param("Quantity", value));
                QueryExecutor.execute(r, updateStockSql(), params, "", false);
                ProductChangeTracker.markChanged(km, productId, r, false);
            }

            if (beginTransaction) commitTransaction(r);
        } catch (DataException2 ex) {
            ex.printStackTrace();
            if (beginTransaction) rollbackTransaction(r);
            throw ex;
        } catch (DatabaseException e) {
            e.printStackTrace();
            if (beginTransaction) rollbackTransaction(r);
            throw e;
        } catch (RemoteException rex) {
            // A RemoteException, such as one from the begin or commit helpers, is rethrown as
            // DatabaseException; this path makes no rollback call.
            rex.printStackTrace();
            throw new DatabaseException(rex.getLocalizedMessage(), rex);
        } finally {
            if (closeRow) r.close();
        }
    }

    private static void applyDeliveryCorrections(DbList parts, int docType, ItemKey docStore, Row r, KeyMatcher km, boolean group, boolean force, boolean closeRow) throws DatabaseException, DataException2 {
        try {
            //Zmienia ilość w stanie na podstawie korekt liniowych
            for (int i = 0; i < parts.size(); i++) {
                DataRecord part = (DataRecord) parts.get(i);

                // Lines whose IsActive is not 1 are skipped; IsActive must be present because
                // intValue is called on it.
                int active = part.getInteger("IsActive").intValue();
                if (active != 1) continue;

                ItemKey productId = part.getIdentifier("ProductId");
                // The change is corrected minus original: original 10 and corrected 8 give -2, and
                // with group false the sign flips to +2.
                Amount netQuantity = Amounts.of(part.getObject("CorrectedDeliveryQuantity")).add(Amounts.of(part.getObject("OriginalDeliveryQuantity")).negate());
                if (!group) netQuantity = netQuantity.negate();
                // force decides whether each line runs in its own transaction, so with force true
                // earlier lines stay committed if a later one fails.
                applyStockChange(productId, docStore, netQuantity, r, km, force, false);
            }
        } finally {
            if (closeRow) r.close();
        }
    }

    static void applyDocumentStockChanges(ItemKey docId, ItemKey docStore, Row r, KeyMatcher km, boolean beginTransaction, boolean force, boolean closeRow)
            throws DatabaseException, DataException2 {
        try {
            //Uaktualnia stan magazynowy na podstawie dokumentu
            DataRecord document = DocumentLoader.loadHeader(docId, r, km, false);
            int docType = document.getInteger("DocumentType").intValue();
            {
                DbList deliveryLines = DocumentLoader.loadLines(docId, r, km, false, false, -1, null);
                // The caller's beginTransaction flag arrives here as group and sets the sign of
                // every change, while force becomes the per-change transaction flag.
                applyDeliveryCorrections(deliveryLines, docType, docStore, r, km, beginTransaction, force, false);
            }
        } finally {
            if (closeRow) r.close();
        }
    }

    /**
     * Both kinds of start failure are wrapped in RemoteException, so applyStockChange needs a
     * single catch for them.
     */
    private static void beginTransaction(Row r) throws RemoteException {
        try {
            r.begin();
        } catch (TransactionStartException ex) {
            throw new RemoteException(ex.getMessage(), ex);
        } catch (TransactionException ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    /**
     * Commit failures are printed and surface as RemoteException, which applyStockChange turns
     * into DatabaseException.
     */
    private static void commitTransaction(Row r) throws RemoteException {
        try {
            r.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage(), e);
        } catch (TransactionException e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Rollback errors are only printed, so the exception that caused the rollback is the one
     * rethrown.
     */
    private static void rollbackTransaction(Row r) {
        try {
            r.rollback();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (TransactionException e) {
            e.printStackTrace();
        }
    }
}
