package unnamed;

/**
 * A text value kept somewhere else, such as a setting or a note, read and written through this.
 */
public interface ValueStore {

    String getValue();

    default String get() {
        return getValue();
    }

    default String load() {
        return getValue();
    }

    void setValue(String value);

    default void set(String value) {
        setValue(value);
    }

    default void save(String value) {
        setValue(value);
    }

}
