package unnamed;

/**
 * The filter that a list factory makes for a document or contractor list and that the list panel
 * applies to its rows.
 */
public interface ListFilter {
}
