package unnamed;

/**
 * The VAT rates' dictionary that the POS document service wraps: read, write and delete a rate by
 * its key, walk the rates, and whether the registry is ready.
 */
public interface PosDocumentServiceCore {

    Discount2 read(ItemKey key) throws ProviderException;

    void write(Discount2 rate) throws CashierException;

    void delete(ItemKey key) throws CashierException;

    ValueIterator iterator();

    boolean isReady();

    default Discount2 a(ItemKey key) throws CashierException, ItemLookupException {
        return read(key);
    }

    default void a(Discount2 rate) throws CashierException {
        write(rate);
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
