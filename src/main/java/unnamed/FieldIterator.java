/*
 * Walks a StructValue's field map by key and builds a FieldEntry for each key by looking the key
 * up in the owner's map. next returns the same Field that nextField builds, and removal is
 * refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

class FieldIterator implements Iterator {

    Map<String, StructEntry> fieldMap;
    Iterator<String> keys;
    final StructValue owner;

    FieldIterator(StructValue outer) {
        this.owner = outer;
        this.fieldMap = this.owner.fields;
        // The keys are the map's upper-cased names, while each entry keeps the caller's own
        // spelling, so the Field names reported can differ in case from these keys.
        this.keys = fieldMap.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return this.keys.hasNext();
    }

    public Field nextField() {
        String key = this.keys.next();
        StructEntry entry = this.owner.fields.get(key);
        return new FieldEntry(this, entry);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operacja usuwania nie jest obs\u0142ugiwana");
    }

    @Override
    public Object next() {
        return nextField();
    }
}
