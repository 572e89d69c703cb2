/*
 * Declares the calls a document service answers, in two groups. The document calls take and give
 * DataRecord values, or act on one document by its ItemKey, and fail with DocumentException. The
 * send calls each hand one kind of record over and fail with DataExchangeException. Four document
 * calls (processBatch, select, load and print) take a CompletionLatch as well as their data. The
 * interface holds no state of its own.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The document service of the minimarket's head office, as the worker tasks (one call each, its
 * latch counted down when the call ends) and the minimarket exporter call it. The host that hands
 * it in is not in this program: nothing here creates a service or starts its tasks.
 */
public interface DocumentService {

    DataRecord fetchContract(ItemKey headDocumentKey, ItemKey lineDocumentKey, ItemKey contractKey,
            boolean enabled, boolean full, int mode, DbList config, int count) throws DocumentException;

    /**
     * processBatch returns nothing, unlike the record calls below it. A caller sees its outcome
     * only through the latch, or through DocumentException or DataException2.
     */
    void processBatch(DataRecord first, DataRecord second, DataRecord[] records, int count, DbList config,
            CompletionLatch latch) throws DocumentException, DataException2;

    DataRecord bind(DataRecord record) throws DocumentException;

    DataRecord count(DataRecord record) throws DocumentException;

    DataRecord describe(DataRecord record) throws DocumentException;

    DataRecord encode(DataRecord record) throws DocumentException;

    DataRecord find(DataRecord record) throws DocumentException;

    DataRecord fetchHead(DataRecord record) throws DocumentException;

    DataRecord lookup(DataRecord record) throws DocumentException;

    DataRecord select(DataRecord record, CompletionLatch latch) throws DocumentException;

    /**
     * load and print take the item list as a separate argument next to their records, so a caller
     * has to keep the list until the call ends.
     */
    DataRecord load(DataRecord record, ArrayList<DocumentItem2> items, CompletionLatch latch)
            throws DocumentException;

    DataRecord print(DataRecord record, ArrayList<DocumentItem2> items, DataRecord sourceRecord,
            DataRecord targetRecord, DataRecord templateRecord, ItemKey firstKey, ItemKey secondKey,
            CompletionLatch latch) throws DocumentException;

    /**
     * fetchDocument is the only call that answers with a String rather than a DataRecord.
     */
    String fetchDocument(ItemKey key, ItemKey otherKey, boolean checkOnly, boolean ignoreErrors, int retries,
            DbList config, String text) throws DocumentException;

    /**
     * updateRange, setPosition and post return nothing, so a caller learns of a failure only as a
     * DocumentException.
     */
    void updateRange(ItemKey key, CalendarDate from, CalendarDate to, boolean flag) throws DocumentException;

    void setPosition(ItemKey key, int position) throws DocumentException;

    void post(ItemKey key) throws DocumentException;

    /**
     * Each send call from here down takes one record of its kind. All of them except
     * sendItemClears give back an answer as a DataRecord.
     */
    DataRecord sendDocuments(DataRecord documents) throws DataExchangeException;

    DataRecord sendDocumentSet(DataRecord documents) throws DataExchangeException;

    DataRecord sendDocItems(DataRecord items) throws DataExchangeException;

    DataRecord sendShifts(DataRecord shifts) throws DataExchangeException;

    DataRecord sendReceipts(DataRecord receipts) throws DataExchangeException;

    DataRecord sendInvoices(DataRecord invoices) throws DataExchangeException;

    DataRecord sendCorrections(DataRecord corrections) throws DataExchangeException;

    DataRecord sendShiftReports(DataRecord shifts) throws DataExchangeException;

    DataRecord sendBalances(DataRecord balances) throws DataExchangeException;

    DataRecord sendCashierClearings(DataRecord clearings) throws DataExchangeException;

    DataRecord sendCashOperations(DataRecord operations) throws DataExchangeException;

    DataRecord sendFiscalReports(DataRecord reports) throws DataExchangeException;

    DataRecord sendPayments(DataRecord payments) throws DataExchangeException;

    DataRecord sendLots(DataRecord lots) throws DataExchangeException;

    DataRecord sendItems(DataRecord items) throws DataExchangeException;

    DataRecord sendLotClears(DataRecord lotClears) throws DataExchangeException;

    /**
     * sendItemClears is the only send call with no answer record. Success is known only by the
     * absence of DataExchangeException.
     */
    void sendItemClears(DataRecord itemClears) throws DataExchangeException;

    /** The answer tells with BrakujacyDokument whether the head office misses a document. */
    DataRecord sendLotClearRequest(DataRecord request) throws DataExchangeException;

    DataRecord sendCustomers(DataRecord customers) throws DataExchangeException;
}
