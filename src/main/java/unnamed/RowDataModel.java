package unnamed;

/**
 * The columns of a document list as parallel arrays, one slot per column.
 */
public interface RowDataModel {

    /** Reads the arrays again from the columns. */
    void refresh();

    String[] getKeys();

    String[] getValues();

    int[] getIds();

    int[] getCounts();

    void setId(int index, int value);
}
