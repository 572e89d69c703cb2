package unnamed;

/**
 * The measure units' dictionary that the POS service wraps: read, write and delete a unit by its
 * key, walk the units, and whether the registry is ready.
 */
public interface PosServiceCore {

    MeasureUnit read(ItemKey key) throws ProviderException;

    default PosItemRecord load(ItemKey key) throws CashierException, ItemLookupException {
        return read(key);
    }

    void write(MeasureUnit unit) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    ValueIterator iterator();

    boolean isReady();

    default void write(PosItemRecord unit) throws CashierException {
        write((MeasureUnit) unit);
    }

}
