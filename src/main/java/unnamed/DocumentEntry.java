package unnamed;

/**
 * An entry that a document row takes from the stock: the key of one of the lots the row takes.
 */
public interface DocumentEntry {
}
