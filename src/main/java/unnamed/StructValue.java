/*
 * Keeps a record's fields in a concurrent map keyed by the upper-cased field name; each entry
 * holds the original name, a DbType and the value. Each setter builds a fresh entry and replaces
 * any field with the same name in any letter case, and the put, putX and setList methods forward
 * to those setters. The typed getters read through getObject, which throws DataException2 for a
 * missing field, and they rewrap a wrong-typed value's RuntimeException as DataException2.
 * Iteration yields Field snapshots through FieldIterator.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class StructValue implements DataRecord {

    /**
     * A null field value is allowed because the value sits inside the entry and not in the map. A
     * null name throws NullPointerException before anything is stored.
     */
    ConcurrentHashMap<String, StructEntry> fields = new ConcurrentHashMap<>();

    public StructValue() {
    }

    /** Sets a decimal field from a number that a record holds as an object. */
    public void setDecimal(String fieldName, Object value) {
        // The cast throws ClassCastException for a non-BigDecimal such as a Double; null passes
        // and stores a null decimal.
        setDecimal(fieldName, (BigDecimal) value);
    }

    public void setDecimal(String fieldName, BigDecimal value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.BIGDECIMAL;
        field.value = value;
        // The entry keeps the name as given, so iteration reports "Qty" while lookups use "QTY";
        // setting "qty" later replaces the entry and its stored spelling.
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setField(Field cloneable) {
        // Copies a field by its declared type; if the value's class does not match that type, the
        // cast throws ClassCastException.
        switch (cloneable.getType()) {
            case BIGDECIMAL:
                setDecimal(cloneable.getName(), (BigDecimal) cloneable.getValue());
                break;

            case BOOLEAN:
                setBoolean(cloneable.getName(), (Boolean) cloneable.getValue());
                break;

            case DATE:
                setDate(cloneable.getName(), (Date) cloneable.getValue());
                break;

            case IDENTIFIER:
                setIdentifier(cloneable.getName(), (ItemKey) cloneable.getValue());
                break;

            case INTEGER:
                setInteger(cloneable.getName(), (Integer) cloneable.getValue());
                break;

            case STRING:
                setString(cloneable.getName(), (String) cloneable.getValue());
                break;

            case STRUCT:
                setStruct(cloneable.getName(), (DataRecord) cloneable.getValue());
                break;

            case TABLE:
                setTable(cloneable.getName(), (DbList) cloneable.getValue());
                break;
            case BYTEA:
                setBytes(cloneable.getName(), (byte[]) cloneable.getValue());
                break;
        }
    }

    public void remove(String base) {
        // Removing a name that is not present does nothing, and the match ignores letter case.
        this.fields.remove(base.toUpperCase());
    }

    @Override
    public BigDecimal getDecimal(String fieldName) {
        try {
            return (BigDecimal) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    public void setBoolean(String fieldName, Boolean value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.BOOLEAN;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setInteger(String fieldName, Integer value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.INTEGER;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setDate(String fieldName, Date value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.DATE;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setIdentifier(String fieldName, ItemKey value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.IDENTIFIER;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    /** Sets a text field to the text of a record key. */
    public void setString(String fieldName, ItemKey value) {
        // A null key stores a STRING field with a null value instead of failing.
        setString(fieldName, value == null ? null : value.toString());
    }

    /** Sets a text field to the text of a number. */
    public void setString(String fieldName, Integer value) {
        // The number is stored as text, so 42 becomes the STRING field "42".
        setString(fieldName, value == null ? null : value.toString());
    }

    public void setString(String fieldName, String value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.STRING;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setStruct(String fieldName, DataRecord value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.STRUCT;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void setTable(String fieldName, DbList value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.TABLE;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    public void put(String fieldName, BigDecimal value) {
        setDecimal(fieldName, value);
    }

    public void put(String fieldName, Boolean value) {
        setBoolean(fieldName, value);
    }

    public void put(String fieldName, Integer value) {
        setInteger(fieldName, value);
    }

    public void put(String fieldName, String value) {
        setString(fieldName, value);
    }

    public void put(String fieldName, DbList value) {
        setTable(fieldName, value);
    }

    public void putString(String fieldName, String value) {
        setString(fieldName, value);
    }

    public void putInteger(String fieldName, Integer value) {
        setInteger(fieldName, value);
    }

    public void putDecimal(String fieldName, BigDecimal value) {
        setDecimal(fieldName, value);
    }

    /**
     * Unlike the typed getters, this returns the raw value without a cast, so only a missing field
     * fails.
     */
    public Object get(String fieldName) {
        return getObject(fieldName);
    }

    public void removeField(String fieldName) {
        remove(fieldName);
    }

    public void setList(String fieldName, DbList value) {
        setTable(fieldName, value);
    }

    public void setBytes(String fieldName, byte[] value) {
        StructEntry field = new StructEntry(this);
        field.type = DbType.BYTEA;
        field.value = value;
        field.name = new String(fieldName);
        this.fields.put(fieldName.toUpperCase(), field);
    }

    @Override
    public Object getObject(String fieldName) {
        // A field that is present with a null value returns null; only an absent field throws.
        StructEntry entry = this.fields.get(fieldName.toUpperCase());
        if (entry == null) {
            throw sneakyThrow(new DataException2("Brak pola: " + fieldName));
        }
        return entry.value;
    }

    @Override
    public Boolean getBoolean(String fieldName) {
        try {
            return (Boolean) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public Date getDate(String fieldName) {
        try {
            return (Date) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public ItemKey getIdentifier(String fieldName) {
        try {
            // An id column read from the database holds the number of the key.
            Object o = getObject(fieldName);
            // An Integer is turned into a key through KeyFactory, so a STRING or any other value
            // fails the ItemKey cast and is reported as a wrong type.
            return o instanceof Integer ? KeyFactory.getInstance().key((Integer) o) : (ItemKey) o;
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public Integer getInteger(String fieldName) {
        try {
            Object o = getObject(fieldName);
            // A null value returns null before the decimal test; any type other than Integer or
            // BigDecimal fails the cast below.
            if (o == null) {
                return null;
            } else if (o instanceof BigDecimal) {
                // intValue drops the fraction, so 12.7 becomes 12.
                return ((BigDecimal) o).intValue();
            } else {
                return (Integer) o;
            }
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public String getString(String fieldName) {
        try {
            // A non-String value, such as one stored with setInteger, fails this cast; setString
            // with an Integer stores text instead.
            return (String) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public DataRecord getStruct(String fieldName) {
        try {
            return (DataRecord) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public DbList getTable(String fieldName) {
        try {
            return (DbList) getObject(fieldName);
        } catch (RuntimeException ex) {
            throw sneakyThrow(new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex));
        }
    }

    @Override
    public DbType getType(String fieldName) throws DataException2 {
        // Unlike getObject, this method declares DataException2 and throws it directly for a
        // missing field.
        StructEntry entry = this.fields.get(fieldName.toUpperCase());
        if (entry == null) {
            throw new DataException2("Brak pola: " + fieldName);
        }
        return entry.type;
    }

    @Override
    public boolean containsField(String fieldName) {
        return this.fields.containsKey(fieldName.toUpperCase());
    }

    @Override
    public boolean hasValue(String fieldName) {
        // A field set to null counts as present for containsField but has no value here.
        StructEntry entry = this.fields.get(fieldName.toUpperCase());
        if (entry != null && entry.value != null) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public Iterator<Field> iterator() {
        // Iteration follows the map's hash order, not insertion order, and the map's iterator does
        // not fail when fields change during the walk.
        return new FieldIterator(this);
    }

    @Override
    public byte[] getBytes(String fieldName) throws DataException2 {
        try {
            Object o = getObject(fieldName);
            if (o == null) {
                return null;
            } else if (!(o instanceof byte[])) {
                return null;
            } else {
                return (byte[]) o;
            }
        } catch (RuntimeException ex) {
            // This getter throws DataException2 directly, as its signature declares, and not
            // through sneakyThrow.
            throw new DataException2("Błąd odczytu pola: " + fieldName + ", nieprawidłowy typ", ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
