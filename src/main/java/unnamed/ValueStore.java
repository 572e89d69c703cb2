package unnamed;

/**
 * A text value kept somewhere else, such as a setting or a note, read and written through this.
 */
public interface ValueStore {

    String getValue();

    void setValue(String value);
}
