package unnamed;

/**
 * Gives the full client record of a client id, for what the customer buffer finds.
 */
interface OfficeConverter {

    OfficeRecord getRecord(ItemKey id) throws DataAccessException;
}
