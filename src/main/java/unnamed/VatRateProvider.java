package unnamed;

/**
 * The VAT rates of the dictionary: read, saved and deleted through the registry.
 */
interface VatRateProvider {

    void setLatch(CompletionLatch done);

    Discount2 read(ItemKey key) throws ProviderException;

    DataRecord readByExternalId(String id) throws CashierException;

    void write(Discount2 rate) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    boolean isAvailable();

    ValueIterator iterator();

    boolean isReady();
}
