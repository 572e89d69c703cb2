package unnamed;

/**
 * The multipliers that a row of a document table may take, for the multiplier column's editor.
 * Rows are counted as the table counts them.
 */
interface RowValueSource {

    /** The multipliers the row's product offers, each once. */
    Integer[] getDistinctIds(int row);

    /** The decimals that the row's quantity takes in its product's unit. */
    int getQuantity(int row);
}
