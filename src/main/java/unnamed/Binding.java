package unnamed;

/**
 * How a filter of a product table binds a column's text to the filter's value.
 */
public enum Binding {
    /** The column's text contains the value, in any case. */
    CONTAINS,
    /** The column's text is the value. */
    EQ;

    boolean matches(String text, String value) {
        if (this == CONTAINS) {
            return text.toLowerCase().contains(value.toLowerCase());
        }
        return text.equals(value);
    }
}
