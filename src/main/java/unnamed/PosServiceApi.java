package unnamed;

/**
 * The POS service over the measure units' dictionary: delete (a(key)), a cursor over the units
 * (a()), read (b(key)), save a unit's record (a(record)), and whether it is available and ready.
 */
public interface PosServiceApi {

    void a(ItemKey key) throws PosServiceException;

    ResultCursor a();

    boolean b();

    PosItemRecord b(ItemKey key) throws PosServiceException;

    void a(DataRecord item) throws PosServiceException;

    boolean c();
}
