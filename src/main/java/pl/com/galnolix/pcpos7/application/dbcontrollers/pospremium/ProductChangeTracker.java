package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * Marks a product of the POS Premium database as changed (its LastUpdate), so that the exchange
 * sends it again.
 */
public final class ProductChangeTracker {

    private ProductChangeTracker() {
    }

    public static void markChanged(KeyMatcher km, ItemKey productId, Row row, boolean close) throws DatabaseException {
        QueryUtils.execute(row, "UPDATE Product SET LastUpdate = CURRENT_TIMESTAMP WHERE ProductId = ?", QueryUtils.params(km.toId(productId)), "", close);
    }
}
