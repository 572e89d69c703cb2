/*
 * Holds a list whose element type is fixed at construction. Every add and set runs checkType
 * before the backing ArrayList changes, and a mismatch is thrown as an undeclared DataException2.
 * get checks the index itself and throws an IndexOutOfBoundsException with no message for anything
 * outside 0 to size minus 1.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class TypedList implements DbList {

    private DbType type = null;
    private ArrayList<Object> values = null;

    public TypedList(DbType type) {
        this.type = type;
        this.values = new ArrayList<>();
    }

    @Override
    public DbType getType() {
        return this.type;
    }

    @Override
    public Object get(int index) {
        if (index >= 0 && index < this.values.size()) {
            return this.values.get(index);
        } else {
            // For an empty list every index, 0 included, lands here.
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int size() {
        return this.values.size();
    }

    public void add(Object value) {
        checkType(value);
        this.values.add(value);
    }

    /**
     * A number of the exchange's lists (ServiceExportTask, FiscalDocumentSync, ProductSyncMapper),
     * declared with the exchange's error that those callers catch or pass on.
     */
    public void add(Integer value) throws DataExchangeException {
        // The cast selects add(Object), so this passes through the same type check, and a null
        // Integer fails on every checked type.
        add((Object) value);
    }

    /** A plain number, boxed; it passes an INTEGER list's check. */
    public void add(int value) {
        // The value is boxed first, so add(5) on an INTEGER list stores Integer 5, while on a
        // STRING list it fails the check.
        add((Object) Integer.valueOf(value));
    }

    public void set(int index, Object value) {
        // The type check runs before ArrayList.set, so a bad value is reported as a type error
        // even at an out-of-range index; a valid value at a bad index throws
        // IndexOutOfBoundsException.
        checkType(value);
        this.values.set(index, value);
    }

    private void checkType(Object value) {
        // instanceof is false for null, so a null element never passes for the types listed below.
        switch (this.type) {
            case BIGDECIMAL:
                if (!(value instanceof BigDecimal)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: BigDecimal"));
                }
                break;

            case BOOLEAN:
                if (!(value instanceof Boolean)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: Boolean"));
                }
                break;

            case DATE:
                if (!(value instanceof Date)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: Date"));
                }
                break;

            case IDENTIFIER:
                if (!(value instanceof ItemKey)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: UdrIdentifier"));
                }
                break;

            case INTEGER:
                if (!(value instanceof Integer)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: Integer"));
                }
                break;

            case STRING:
                if (!(value instanceof String)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: String"));
                }
                break;

            case STRUCT:
                if (!(value instanceof DataRecord)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: UdrStruct"));
                }
                break;

            case TABLE:
                if (!(value instanceof DbList)) {
                    throw sneakyThrow(new DataException2("Typ elementu niezgodny z zadeklarowanym, oczekiwano: UdrTable"));
                }
                break;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
