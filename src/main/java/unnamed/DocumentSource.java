package unnamed;

/**
 * Rows of a document that another document's rows are copied from, read by row index.
 */
public interface DocumentSource {

    DocumentItem getItem(int row);

    Amount getQuantity(int row);

    Amount getPrice(int row);

    Amount getDiscount(int row);

    Amount getTotal(int row);

    Amount getFirstValue(int row);

    Amount getSecondValue(int row);

    Amount getThirdValue(int row);

    Amount getEnteredAmount(int row);

    Integer getLineNumber(int row);

    int getRowId(int row);

    boolean isFixed(int row);

    boolean isLocked(int row);
}
