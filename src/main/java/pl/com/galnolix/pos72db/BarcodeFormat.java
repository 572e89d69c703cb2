/*
 * Loads, inserts, updates and deactivates rows of the BarcodeFormat table, each held as a
 * BarcodeFormat whose column values sit in the inherited field map. The static methods run SQL
 * through DbUtil on a caller-supplied Row, and rows read back become objects through populate.
 * save picks insert or update and writes a new identity back into the object. Every database
 * method closes the Row in a finally block when closeRowOnExit is set, whether it succeeds or
 * fails.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseEntity;
import unnamed.DataRecord;
import unnamed.DbException;
import unnamed.DbUtil;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMapper;
import unnamed.StructValue;

public class BarcodeFormat extends BaseEntity implements Cloneable {

    /**
     * Column lists for the inherited SQL builders in save: timestamp columns for inserts, the key
     * for both statements and the last-update column for updates.
     */
    private String[] timestampColumns = {"LastUpdate", "Creation"};
    private String[] keyColumns = {"BarcodeFormatId"};
    private String[] lastUpdateColumn = {"LastUpdate"};
    private String tableName = "BarcodeFormat";

    /**
     * Returns the row with this ExternalId only if its IsActive is 1, otherwise null. A
     * DbException is rethrown as a plain Exception that keeps its message and cause.
     */
    public static BarcodeFormat findByExternalId(Row row, String externalId, boolean closeRowOnExit) throws Exception {
        try {
            String sql = "select * from BarcodeFormat where ExternalId = :dExtId and IsActive=1";
            ArrayList params = DbUtil.newParams();
            params.add(DbUtil.newParam("dExtId", externalId));
            DataRecord dr = DbUtil.queryOne(row, sql, params, (RowMapper) null, false);
            if (dr == null) {
                return null;
            } else {
                return new BarcodeFormat(dr);
            }
        } catch (DbException ex) {
            throw new Exception(ex.getMessage(), ex);
        } finally {
            if (closeRowOnExit) {
                row.close();
            }
        }
    }

    /**
     * activeOnly limits the result to IsActive=1; an empty table gives an empty map, not null.
     */
    public static HashMap<Integer, BarcodeFormat> loadAll(Row row, boolean activeOnly, boolean closeRowOnExit) throws Exception {
        HashMap<Integer, BarcodeFormat> result = new HashMap<Integer, BarcodeFormat>();
        try {
            String sql = "select * from BarcodeFormat";
            if (activeOnly) {
                sql += " where IsActive=1";
            }
            ResultCursor rs = DbUtil.query(row, sql, DbUtil.newParams(), (RowMapper) null, false);
            try {
                while (rs.hasNext()) {
                    DataRecord dr = rs.next();
                    BarcodeFormat bf = new BarcodeFormat(dr);
                    // Keyed by BarcodeFormatId, so a later row with an id already seen replaces
                    // the earlier entry.
                    result.put(bf.getBarcodeFormatId(), bf);
                }
            } finally {
                // The cursor is closed in its own finally, before the outer finally may close the
                // Row it reads from.
                rs.close();
            }
        } catch (DbException ex) {
            throw new Exception(ex.getMessage(), ex);
        } finally {
            if (closeRowOnExit) {
                row.close();
            }
        }
        return result;
    }

    /**
     * Only IsActive is set to 0; the row stays, but findByExternalId and loadAll with activeOnly
     * no longer return it.
     */
    public static void deactivate(Row row, int barcodeFormatId, boolean closeRowOnExit) throws Exception {
        try {
            String sql = "update BarcodeFormat set IsActive=0 where BarcodeFormatId = :dBarcodeFormatId";
            ArrayList params = DbUtil.newParams();
            params.add(DbUtil.newParam("dBarcodeFormatId", barcodeFormatId));
            DbUtil.execute(row, sql, params, "", false);
        } catch (DbException ex) {
            throw new Exception(ex.getMessage(), ex);
        } finally {
            if (closeRowOnExit) {
                row.close();
            }
        }
    }

    public BarcodeFormat() {
        // populate still runs on an empty StructValue, so a new object gets a fresh field map and
        // the loaded mark.
        populate(new StructValue());
    }

    public BarcodeFormat(DataRecord dr) {
        populate(dr);
    }

    public void setBarcodeFormatId(int value) {
        setField("BarcodeFormatId", value);
    }

    public int getBarcodeFormatId() {
        return getInt("BarcodeFormatId");
    }

    public void setIsActive(Integer value) {
        setField("IsActive", value);
    }

    public void setName(String value) {
        setField("Name", value);
    }

    public void setPrefix(String value) {
        setField("Prefix", value);
    }

    public void setNumberLength(int value) {
        setField("NumberLength", value);
    }

    public void setPluGroupIdentifier(int value) {
        setField("PluGroupIdentifier", value);
    }

    public void setPriceVerifier(Integer value) {
        setField("PriceVerifier", value);
    }

    public void setWeighedInterpretation(Integer value) {
        setField("WeighedInterpretation", value);
    }

    public void setWeighedPrecision(Integer value) {
        setField("WeighedPrecision", value);
    }

    public void setExternalId(String value) {
        setField("ExternalId", value);
    }

    public String getExternalId() {
        return getString("ExternalId");
    }

    private void populate(DataRecord dr) {
        // Replacing the map discards any values set earlier; all twelve columns are copied before
        // markLoaded is called.
        fieldValues = new HashMap<String, Object>();
        copyInteger("BarcodeFormatId", dr);
        copyInteger("IsActive", dr);
        copyString("Name", dr);
        copyString("Prefix", dr);
        copyInteger("NumberLength", dr);
        copyInteger("PluGroupIdentifier", dr);
        copyInteger("PriceVerifier", dr);
        copyInteger("WeighedInterpretation", dr);
        copyInteger("WeighedPrecision", dr);
        copyString("ExternalId", dr);
        copyDate("Creation", dr);
        copyDate("LastUpdate", dr);
        super.markLoaded();
    }

    public void save(boolean checkExistence, Row row, boolean closeRowOnExit) throws DbException {
        try {
            // -1 means no insert happened; only the insert calls replace it with the identity
            // returned by execute.
            int newKey = -1;
            if (checkExistence) {
                boolean exists = false;
                // The key parameter built here serves the existence check and is reused for the
                // update.
                ArrayList params = buildParams(true);
                String sql = "select BarcodeFormatId from " + tableName + " where BarcodeFormatId = :dBarcodeFormatId";
                DataRecord dr = DbUtil.queryOne(row, sql, params, (RowMapper) null, false);
                if (dr != null) {
                    exists = true;
                }
                if (exists) {
                    // Creation is cleared only before an update; the insert paths keep it.
                    clearField("Creation");
                    DbUtil.execute(row, buildUpdateSql(true, tableName, keyColumns, lastUpdateColumn), params, "", false);
                } else {
                    newKey = DbUtil.execute(row, buildInsertSql(tableName, timestampColumns, keyColumns), buildParams(false), row.getIdentitySql(), false);
                }
            } else {
                // Without checkExistence the object is always inserted, even when its key is
                // already in the table.
                newKey = DbUtil.execute(row, buildInsertSql(tableName, timestampColumns, keyColumns), buildParams(false), row.getIdentitySql(), false);
            }
            super.markSaved();
            // After an insert the new key is stored once markSaved has run; after an update the id
            // already held is kept.
            if (newKey != -1) {
                this.setBarcodeFormatId(newKey);
            }
        } finally {
            if (closeRowOnExit) {
                row.close();
            }
        }
    }

    @Override
    public Object clone() {
        // The copy starts empty and receives this object's values through copyValuesTo into its
        // own field map.
        BarcodeFormat clone = new BarcodeFormat();
        super.copyValuesTo(clone.fieldValues);
        return clone;
    }
}
