package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Read side of a record of named, typed fields, such as a row read from the database or a struct
 * passed to and from the services. Names are matched without regard to case. A missing field, or a
 * value of another type, throws DataException2 from the typed getters.
 */
public interface DataRecord extends Iterable<Field> {

    Object getObject(String fieldName);

    default Object getField(String fieldName) throws DataException2 {
        return getObject(fieldName);
    }

    BigDecimal getDecimal(String fieldName) throws DataException2;

    Boolean getBoolean(String fieldName) throws DataException2;

    Date getDate(String fieldName) throws DataException2;

    ItemKey getIdentifier(String fieldName);

    Integer getInteger(String fieldName) throws DataException2;

    String getString(String fieldName) throws DataException2;

    DataRecord getStruct(String fieldName) throws DataException2;

    DbList getTable(String fieldName) throws DataException2;

    byte[] getBytes(String fieldName) throws DataException2;

    DbType getType(String fieldName) throws DataException2;

    /** True when the record holds the field, even with a null value. */
    boolean containsField(String fieldName);

    default boolean has(String fieldName) {
        return containsField(fieldName);
    }

    default boolean contains(String fieldName) {
        return containsField(fieldName);
    }

    default BigDecimal getBigDecimal(String fieldName) throws DataException2 {
        return getDecimal(fieldName);
    }

    default DataRecord getRecord(String fieldName) throws DataException2 {
        return getStruct(fieldName);
    }

    default BigDecimal getNumber(String fieldName) throws DataException2 {
        return getDecimal(fieldName);
    }

    /** True when the record holds the field with a value other than null. */
    boolean hasValue(String fieldName);

    default ItemKey getKey(String fieldName) throws DataException2 {
        return getIdentifier(fieldName);
    }

    default Date getTimestamp(String fieldName) throws DataException2 {
        return getDate(fieldName);
    }

    default Date getDateValue(String fieldName) throws DataException2 {
        return getDate(fieldName);
    }

    default boolean hasField(String fieldName) {
        return containsField(fieldName);
    }

    default boolean hasKey(String fieldName) {
        return containsField(fieldName);
    }

    default String getText(String fieldName) throws DataException2 {
        return getString(fieldName);
    }

    default BigDecimal getAmount(String fieldName) throws DataException2 {
        return getDecimal(fieldName);
    }

    default ItemKey getItemKey(String fieldName) throws DataException2 {
        return getIdentifier(fieldName);
    }

    default boolean containsKey(String fieldName) {
        return containsField(fieldName);
    }

    default Integer getInt(String fieldName) throws DataException2 {
        return getInteger(fieldName);
    }

    default DbList getList(String fieldName) throws DataException2 {
        return getTable(fieldName);
    }

    default boolean hasColumn(String fieldName) {
        return containsField(fieldName);
    }

    default Object getValue(String fieldName) throws DataException2 {
        return getObject(fieldName);
    }

    default boolean hasList(String fieldName) {
        return hasValue(fieldName);
    }
}
