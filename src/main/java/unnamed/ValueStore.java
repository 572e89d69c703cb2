package unnamed;

/**
 * A text value kept somewhere else, such as a setting or a note, read and written through this.
 */
public interface ValueStore {

    default String getValue() {
        return get();
    }

    /** Same as getValue, as the note of a product names it. */
    default String get() {
        return load();
    }

    /** Same as getValue, as the setting's date names it. */
    default String load() {
        return getValue();
    }

    default void setValue(String value) {
        set(value);
    }

    /** Same as setValue, as the note of a product names it. */
    default void set(String value) {
        save(value);
    }

    /** Same as setValue, as the setting's date names it. */
    default void save(String value) {
        setValue(value);
    }
}
