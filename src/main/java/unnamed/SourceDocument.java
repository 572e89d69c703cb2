package unnamed;

/**
 * The rows of the base document that a document's rows are taken from, read by row index.
 */
public interface SourceDocument {

    ItemKey getLot(int row);

    Product getProduct(int row);

    Amount getQuantity(int row);

    Amount getOrderedQuantity(int row);

    Amount getRemainingQuantity(int row);

    Amount getAvailableQuantity(int row);

    Amount getLotQuantity(int row);

    Amount getAdjustment(int row);

    int getIndex(int row);

    int getRowId(int row);

    boolean isManual(int row);
}
