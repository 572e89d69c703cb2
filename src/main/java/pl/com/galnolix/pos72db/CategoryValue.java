/*
 * Maps one CategoryValue row onto DbRecord's value map. The constructor copies only Name and
 * ExternalId from a record, the setters fill in the keys, and save writes the map as an UPDATE or
 * INSERT. findAllByCategoryId builds such records for one category and copies the keys from the
 * same rows, and delete removes a row by id. Each database method closes the Row when finished
 * only if closeRow is set, on success or failure. findAllByCategoryId and save rethrow
 * DataException2 as DatabaseException.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.DatabaseVendor;
import unnamed.DbRecord;
import unnamed.QueryUtils;
import unnamed.ResultCursor;
import unnamed.Row;

/**
 * A row of the CategoryValue table: one value that a product may take in its category. Keys are
 * set by the caller (CategoryDbFactory.syncCategory); the record gives the name.
 */
public class CategoryValue extends DbRecord {

    /**
     * Left empty, so the update and insert SQL builders get no timestamp columns.
     */
    private String[] timestampColumns = {};

    /**
     * The only key: save checks existence by it and may fill it from the generated identity.
     */
    private String[] keyColumns = {"CategoryValueId"};

    private String tableName = "CategoryValue";

    public CategoryValue(DataRecord dr) {
        // Each record gets its own map, which the loaders and setValue write into.
        values = new HashMap<String, Object>();
        loadString("Name", dr);
        loadOptionalString("ExternalId", dr, true);
        markLoaded();
    }

    public void setCategoryValueId(Integer categoryValueId) {
        setValue("CategoryValueId", categoryValueId);
    }

    public Integer getCategoryValueId() {
        return getInteger("CategoryValueId");
    }

    public void setCategoryId(Integer categoryId) {
        setValue("CategoryId", categoryId);
    }

    public void setExternalId(String externalId) {
        setValue("ExternalId", externalId);
    }

    /** The stored values of the category, keyed by CategoryValueId. */
    public static HashMap<Integer, CategoryValue> findAllByCategoryId(Row row, int categoryId, boolean closeRow) throws DatabaseException {
        HashMap<Integer, CategoryValue> result = new HashMap<Integer, CategoryValue>();
        try {
            // The ORDER BY does not carry over into the result, because HashMap iterates its keys
            // in hash order.
            ResultCursor res = QueryUtils.query(row, "select * from CategoryValue where CategoryId = ? order by CategoryValueId",
                    QueryUtils.params(categoryId), (unnamed.RowMapper) null, false);
            try {
                while (res.next()) {
                    DataRecord rec = res.getCurrent();
                    CategoryValue value = new CategoryValue(rec);
                    // The constructor reads no keys, so both ids are copied here, and the map is
                    // keyed by the id just set.
                    value.setCategoryValueId(rec.getInteger("CategoryValueId"));
                    value.setCategoryId(rec.getInteger("CategoryId"));
                    result.put(value.getCategoryValueId(), value);
                }
            } finally {
                // The cursor is closed even when building a record fails.
                res.close();
            }
        } catch (unnamed.DataException2 e) {
            throw new DatabaseException(e.getMessage(), e);
        } finally {
            // This runs after any wrapping, so the row is closed whether or not the query
            // succeeded.
            if (closeRow)
                row.close();
        }
        return result;
    }

    /**
     * Deleting an id that has no row changes nothing. DataException2 is not caught here.
     */
    public static void delete(Row row, Integer categoryValueId, boolean closeRow) throws DatabaseException {
        try {
            QueryUtils.execute(row, "DELETE FROM CategoryValue WHERE CategoryValueId = ?", QueryUtils.params(categoryValueId), "", false);
        } finally {
            if (closeRow)
                row.close();
        }
    }

    /** Updates the stored row of the id; inserts it when there is none or checkForExist is off. */
    public void save(boolean checkForExist, Row row, boolean closeRow) throws DatabaseException {
        try {
            // The same parameter list feeds both the existence query and the UPDATE.
            ArrayList<Object> keyValues = buildParams(true);
            // Thanks to short-circuiting, the existence query runs only when checkForExist is set
            // and the id is non-null. A new record with a null id always goes to the insert
            // branch.
            boolean alreadyExists = checkForExist && getCategoryValueId() != null
                    && QueryUtils.queryRecord(row, "select CategoryValueId from " + tableName + " where CategoryValueId = :dCategoryValueId",
                            keyValues, null, false) != null;
            if (alreadyExists) {
                QueryUtils.execute(row, buildUpdateSql(false, tableName, keyColumns, timestampColumns), keyValues, "", false);
            } else {
                // On MS SQL Server the insert is prefixed with the SQL from
                // buildIdentityInsertSql; on other vendors the prefix is empty.
                String sql = row.getVendor() == DatabaseVendor.MS_SQL_SERVER ? buildIdentityInsertSql(tableName, keyColumns, true) : "";
                boolean useIdentityKeys = usesIdentity(tableName, keyColumns);
                // The identity SQL is passed only when the key uses identity. The returned id then
                // becomes this record's CategoryValueId, so callers can read the new key after
                // save.
                int id = QueryUtils.execute(row, sql + buildInsertSql(tableName, timestampColumns, keyColumns), buildParams(false),
                        useIdentityKeys ? row.getIdentitySql() : "", false);
                // When execute yields -1, the record keeps the id it had.
                if (id != -1) {
                    setCategoryValueId(id);
                }
            }
            // Reached only after the write succeeded; an exception skips it.
            markSaved();
        } catch (unnamed.DataException2 e) {
            throw new DatabaseException(e.getMessage(), e);
        } finally {
            if (closeRow)
                row.close();
        }
    }
}
