package unnamed;

/** The assortments of a source by row: each one's code and name. */
interface AssortmentCodes {

    int size();

    Object getCode(int index) throws DatasetException;

    String getName(int index) throws DatasetException;
}
