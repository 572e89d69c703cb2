package unnamed;

/**
 * The measure units' dictionary that the POS service wraps: read, write and delete a unit by its
 * key, walk the units, and whether the registry is ready.
 */
public interface PosServiceCore {

    MeasureUnit read(ItemKey key) throws ProviderException;

    default PosItemRecord a(ItemKey key) throws CashierException, ItemLookupException {
        return read(key);
    }

    void write(MeasureUnit unit) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    default void b(ItemKey key) throws CashierException {
        delete(key);
    }

    ValueIterator iterator();

    default RecordIterator c() {
        return iterator();
    }

    boolean isReady();

    default boolean d() {
        return isReady();
    }

    default void a(PosItemRecord unit) throws CashierException {
        write((MeasureUnit) unit);
    }

}
