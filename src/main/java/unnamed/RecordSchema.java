package unnamed;

/**
 * How the rows of the clients map to client records, for the customer buffer's loads.
 */
interface RecordSchema {

    OfficeRecord toRecord(DataRecord row) throws DataException2;
}
