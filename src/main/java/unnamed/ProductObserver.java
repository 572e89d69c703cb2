package unnamed;

/**
 * Told of each product row that the buffer loads (its position, -1 for a new one, and whether it
 * is the first load) and of the end of the first load.
 */
interface ProductObserver {

    void itemChanged(DataRecord record, int position, boolean firstLoad);

    void refresh();
}
