package unnamed;

/** The assortments of a filter by index. */
interface AssortmentList {

    int size();

    Object get(int index) throws DatasetException;
}
