package unnamed;

/**
 * The customers of the program's database found by the id that another database gives them
 * (ReceiptImport: a document's CustomerExtId).
 */
public interface CustomerRegistry {

    /** The customer of the external id, or null when the database has none. */
    ItemKey findByExternalId(String externalId) throws DataException2;
}
