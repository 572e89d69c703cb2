/*
 * Steps through a list of records with moveNext and current, starting before the first item. The
 * list is held as passed in, and close does nothing.
 */
package unnamed;

import java.util.ArrayList;

class StructListIterator implements ResultCursor {

    ArrayList<DataRecord> items;
    int index = -1;

    StructListIterator(ArrayList<DataRecord> coll) {
        this.items = coll;
    }

    @Override
    public boolean moveNext() {
        // For an empty list the first call returns false. At the end the index stays on the last
        // item, so with two items, after moveNext returns false, current still returns item 1.
        if (this.index + 1 < this.items.size()) {
            this.index++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public DataRecord current() {
        if (this.index >= 0 && this.index < this.items.size()) {
            return this.items.get(this.index);
        }
        throw sneakyThrow(new DataException2("Brak warto\u015bci"));
    }
    @Override public DataRecord getCurrent() { return current(); }

    @Override
    public String getTypeName() {
        return "";
    }
    @Override public String getValue() { return getTypeName(); }

    @Override
    public void close() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
