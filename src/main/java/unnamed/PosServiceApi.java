package unnamed;

/**
 * The POS service over the measure units' dictionary: delete, a cursor over the units, read, save a
 * unit's record, and whether it is available and ready.
 */
public interface PosServiceApi {

    void delete(ItemKey key) throws PosServiceException;

    ResultCursor readAll();

    boolean isAvailable();

    PosItemRecord read(ItemKey key) throws PosServiceException;

    void write(DataRecord item) throws PosServiceException;

    boolean isReady();
}
