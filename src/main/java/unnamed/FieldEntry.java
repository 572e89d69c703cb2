/*
 * Exposes one struct entry as a Field by copying the entry's value, type and name when built, so
 * the getters return that snapshot and not the entry's later state.
 */
package unnamed;

class FieldEntry implements Field {

    Object value;
    DbType type;
    String name;
    final StructEntry entry;
    final FieldIterator outer;

    FieldEntry(FieldIterator outer, StructEntry entry) {
        this.outer = outer;
        this.entry = entry;
        this.value = this.entry.value;
        this.type = this.entry.type;
        this.name = this.entry.name;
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
