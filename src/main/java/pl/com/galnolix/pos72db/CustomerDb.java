package pl.com.galnolix.pos72db;

import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.QueryUtils;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * The customers of the POS Premium database (table Customer).
 */
public final class CustomerDb {

    private CustomerDb() {
    }

    /** The customer's record, or null when there is none (or, with activeOnly, none active). */
    public static DataRecord getCustomer(ItemKey customerId, Row row, KeyMatcher km, boolean activeOnly, boolean close) throws ServiceException {
        try {
            return QueryUtils.queryRecord(row, "SELECT * FROM Customer WHERE CustomerId = ?" + (activeOnly ? " AND IsActive = 1" : ""),
                    QueryUtils.params(km.toId(customerId)), null, close);
        } catch (DatabaseException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }
}
