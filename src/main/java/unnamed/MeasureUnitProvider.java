package unnamed;

/**
 * The measure units of the dictionary: read, saved and deleted through the registry.
 */
interface MeasureUnitProvider {

    MeasureUnit read(ItemKey key) throws ProviderException;

    void write(MeasureUnit unit) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    boolean isAvailable();

    ValueIterator iterator();

    boolean isReady();
}
