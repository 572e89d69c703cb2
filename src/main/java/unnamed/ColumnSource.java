package unnamed;

/** The columns of a list that a search may look in: their codes and, at the same index, their captions. */
interface ColumnSource {

    String[] getColumnNames();

    String[] getColumnCaptions();
}
