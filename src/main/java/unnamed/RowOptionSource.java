package unnamed;

/**
 * The texts offered for a row of a document table, for the description column's editor. Rows are
 * counted as the table counts them.
 */
interface RowOptionSource {

    String[] getOptionTexts(int row);
}
