package unnamed;

/**
 * The source of the rows of a product set's components, which the receipt's line editors hand to
 * the set editor.
 */
public interface RowSource {
}
