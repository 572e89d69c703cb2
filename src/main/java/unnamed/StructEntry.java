package unnamed;

/**
 * Stored entry of a StructValue: the field's name as given, its declared type and its value.
 */
class StructEntry {

    Object value;
    DbType type;
    String name;
    final StructValue owner;

    StructEntry(StructValue owner) {
        this.owner = owner;
    }
}
