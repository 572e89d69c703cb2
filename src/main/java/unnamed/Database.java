package unnamed;

/**
 * The register's local database as its services use it: the payment forms, and the fuel
 * transactions of a time range.
 */
public interface Database {

    PaymentForm[] getPaymentForms();

    /** Saves a payment form read from the back office. */
    void store(Amount2 paymentForm) throws ReceiptSaveException;

    /** The document whose ExternalId is the id that another database gives it; null when none (ReceiptImport). */
    ItemKey findDocumentByExternalId(String externalId) throws DataException2;

    /** The stored receipt of the key, as an invoice to it checks it. */
    DocumentHeaderSource getReceipt(ItemKey receipt, boolean withOffer) throws DataException2;

    /** The fuel transactions between the two moments. */
    ResultCursor queryRange(CalendarDate from, CalendarDate to) throws ReceiptSaveException;
}
