package unnamed;

/**
 * The product of a row that is added to a document through its data source.
 */
public interface ItemData {
}
