package unnamed;

/**
 * The VAT rates' dictionary that the POS document service wraps: read, write and delete a rate by
 * its key, walk the rates, and whether the registry is ready.
 */
public interface PosDocumentServiceCore {

    Discount2 read(ItemKey key) throws ProviderException;

    default Discount2 load(ItemKey key) throws CashierException, ItemLookupException {
        return read(key);
    }

    void write(Discount2 rate) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    ValueIterator iterator();

    boolean isReady();

}
