package unnamed;

/**
 * The measure units' dictionary that the POS service wraps: read, write and delete a unit by its
 * key, walk the units, and whether the registry is ready.
 */
public interface PosServiceCore {

    MeasureUnit read(ItemKey key) throws ProviderException;

    void write(MeasureUnit unit) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    ValueIterator iterator();

    boolean isReady();

    default PosItemRecord a(ItemKey key) throws CashierException, ItemLookupException {
        return read(key);
    }

    default void a(PosItemRecord unit) throws CashierException {
        write((MeasureUnit) unit);
    }

    default void b(ItemKey key) throws CashierException {
        delete(key);
    }

    default RecordIterator c() {
        return iterator();
    }

    default boolean d() {
        return isReady();
    }
}
