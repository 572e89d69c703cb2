package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Read side of a record of named, typed fields, such as a row read from the database or a struct
 * passed to and from the services. Names are matched without regard to case. A missing field, or a
 * value of another type, throws DataException2 unchecked from the typed getters.
 */
public interface DataRecord extends Iterable<Field> {

    Object getObject(String fieldName);

    BigDecimal getDecimal(String fieldName);

    Boolean getBoolean(String fieldName);

    Date getDate(String fieldName);

    ItemKey getIdentifier(String fieldName);

    Integer getInteger(String fieldName);

    String getString(String fieldName);

    DataRecord getStruct(String fieldName);

    DbList getTable(String fieldName);

    byte[] getBytes(String fieldName) throws DataException2;

    DbType getType(String fieldName) throws DataException2;

    /** True when the record holds the field, even with a null value. */
    boolean containsField(String fieldName);

    /** True when the record holds the field with a value other than null. */
    boolean hasValue(String fieldName);

    default BigDecimal a(String fieldName) {
        return getDecimal(fieldName);
    }

    default Boolean b(String fieldName) {
        return getBoolean(fieldName);
    }

    default ItemKey d(String fieldName) {
        return getIdentifier(fieldName);
    }

    default Integer e(String fieldName) {
        return getInteger(fieldName);
    }

    default String g(String fieldName) {
        return getString(fieldName);
    }

    default DataRecord h(String fieldName) {
        return getStruct(fieldName);
    }

    default DbList i(String fieldName) {
        return getTable(fieldName);
    }

    default boolean k(String fieldName) {
        return containsField(fieldName);
    }

    default boolean m(String fieldName) {
        return hasValue(fieldName);
    }
}
