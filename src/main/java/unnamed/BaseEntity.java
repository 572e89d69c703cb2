/*
 * Gives DbRecord's loading and value methods other names: each protected method passes its
 * arguments straight to one DbRecord method, and values() hands DbRecord the fieldValues map, so
 * every value loaded, set or removed lands there.
 */
package unnamed;

import java.util.HashMap;

/**
 * A {@link DbRecord} under the names that the barcode formats give its members.
 */
public abstract class BaseEntity extends DbRecord {

    /**
     * Subclasses may reach the map directly; what it holds is what the forwarded methods read and
     * write.
     */
    protected HashMap<String, Object> fieldValues = new HashMap<String, Object>();

    @Override
    protected HashMap<String, Object> values() {
        return fieldValues;
    }

    protected void copyInteger(String column, DataRecord record) {
        loadInteger(column, record);
    }

    protected void copyString(String column, DataRecord record) {
        loadString(column, record);
    }

    protected void copyDate(String column, DataRecord record) {
        loadDate(column, record);
    }

    protected void setField(String column, Object value) {
        setValue(column, value);
    }

    protected void clearField(String column) {
        removeValue(column);
    }

    protected int getInt(String column) {
        return getInteger(column);
    }
}
