package pl.com.galnolix.pos72db;

import unnamed.DataException2;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryRunner;
import unnamed.QueryUtils;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * The stock of the products in the POS Premium database (table ProductStock: ProductId, Quantity,
 * LastUpdate); a changed row is sent on by the synchronisation by its LastUpdate.
 */
public final class Pos72ProductStock {

    private Pos72ProductStock() {
    }

    /** Marks the product's stock changed now, so that the next synchronisation sends it. */
    public static void refresh(KeyMatcher idConverter, ItemKey product, Row row, boolean close) throws ServiceException {
        try {
            QueryRunner.execute(row, "UPDATE ProductStock SET LastUpdate = current_timestamp WHERE ProductId = ?",
                    QueryUtils.params(idConverter.toId(product)), "", close);
        } catch (DataException2 e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }
}
