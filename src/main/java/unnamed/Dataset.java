package unnamed;

/**
 * A list of records that a window shows, read again from its source on refresh.
 */
public interface Dataset {

    /** The key of the record at the row. */
    ItemKey getKey(int row) throws DataException;

    /** The row of the record of the key, or -1. */
    int indexOf(ItemKey key) throws DataException;

    /** Reads the records again. */
    void refresh();

}
