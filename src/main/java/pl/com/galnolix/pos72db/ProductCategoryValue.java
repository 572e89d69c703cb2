package pl.com.galnolix.pos72db;

import unnamed.DatabaseException;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * The ProductCategoryValue table: which products take a category value.
 */
public final class ProductCategoryValue {

    private ProductCategoryValue() {
    }

    /** Removes the links of all products to the value. */
    public static void deleteByCategoryValueId(Row row, Integer categoryValueId, boolean closeRow) throws DatabaseException {
        try {
            QueryUtils.execute(row, "DELETE FROM ProductCategoryValue WHERE CategoryValueId = ?", QueryUtils.params(categoryValueId), "", false);
        } finally {
            if (closeRow)
                row.close();
        }
    }
}
