package unnamed;

/**
 * A store of records that the back office's data are saved to.
 */
interface RecordStore {

    void update(Amount2 record) throws RecordStoreException;

    void insert(DataRecord record) throws RecordStoreException;
}
