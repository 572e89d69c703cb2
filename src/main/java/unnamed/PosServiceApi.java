package unnamed;

/**
 * The POS service over the measure units' dictionary: delete (a(key)), a cursor over the units
 * (a()), read (b(key)), save a unit's record (a(record)), and whether it is available and ready.
 */
public interface PosServiceApi {

    void delete(ItemKey key) throws PosServiceException;

    ResultCursor readAll();

    boolean isAvailable();

    PosItemRecord read(ItemKey key) throws PosServiceException;

    void write(DataRecord item) throws PosServiceException;

    boolean isReady();
}
