package unnamed;

/**
 * The rows of a record list: the key of the record in each row.
 */
interface RecordEditor {

    ItemKey keyAt(int index) throws SelectionException;
}
