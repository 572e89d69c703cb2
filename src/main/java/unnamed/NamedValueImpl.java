/*
 * Holds a named, typed value for the Field interface and checks at construction that a non-null
 * value matches its declared type, throwing DataException2 otherwise. The fields are private and
 * have no setters, so the pairing checked here stays fixed for the object's life.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

class NamedValueImpl implements Field {

    private Object value = null;
    private String name = "";
    private DbType type;

    NamedValueImpl(String name, DbType type, Object value) throws DataException2 {
        this.name = name;
        this.type = type;
        // The value is stored before the check runs, but a failed check throws out of the
        // constructor, so no caller ever receives an object holding a mismatched pair.
        this.value = value;
        // The check is skipped on null, so any declared type can carry an absent value; for
        // example, a DATE field built with null is accepted.
        if (value != null) {
            switch (this.type) {
                case BIGDECIMAL:
                    if (!(value instanceof BigDecimal)) {
                        throw new DataException2("Typ obiektu nie jest BigDecimal");
                    }
                    break;

                case BOOLEAN:
                    if (!(value instanceof Boolean)) {
                        throw new DataException2("Typ obiektu nie jest Boolean");
                    }
                    break;

                case DATE:
                    if (!(value instanceof Date)) {
                        throw new DataException2("Typ obiektu nie jest Date");
                    }
                    break;

                // An IDENTIFIER value must already be an ItemKey; a bare Integer id is rejected
                // here.
                case IDENTIFIER:
                    if (!(value instanceof ItemKey)) {
                        throw new DataException2("Typ obiektu nie jest UdrIdentifier");
                    }
                    break;

                case INTEGER:
                    if (!(value instanceof Integer)) {
                        throw new DataException2("Typ obiektu nie jest Integer");
                    }
                    break;

                case STRING:
                    if (!(value instanceof String)) {
                        throw new DataException2("Typ obiektu nie jest String");
                    }
                    break;

                case STRUCT:
                    if (!(value instanceof DataRecord)) {
                        throw new DataException2("Typ obiektu nie jest UdrStruct");
                    }
                    break;

                case TABLE:
                    if (!(value instanceof DbList)) {
                        throw new DataException2("Typ obiektu nie jest UdrTable");
                    }
                    break;
            }
        }
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public DbType getType() {
        return this.type;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
