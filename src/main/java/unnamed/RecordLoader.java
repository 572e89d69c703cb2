package unnamed;

/** Reads a customer's record by its key. */
interface RecordLoader {

    OfficeRecord find(ItemKey key) throws DataAccessException;
}
