/*
 * Declares an export job to a head office: two flags, the send and lot-clear windows, each read as
 * a DataRecord with a save call beside it, and one send method per kind of document. Every send
 * method takes a DataRecord and throws DataExchangeException; all but sendItemClears return a
 * DataRecord.
 */
package unnamed;

/**
 * An export of the minimarket's documents to its head office (MinimarketExporter): the kinds of
 * documents it sends, one call each, and the time windows it sends them in.
 */
public interface ExportJob2 {

    /**
     * A flag declared without a checked exception, unlike the window and send calls.
     */
    boolean isSupported();

    boolean isAutoSendEnabled();

    CalendarDate getSendUntil();

    DataRecord loadSendWindow() throws DataExchangeException;

    void saveSendTime() throws DataExchangeException;

    DataRecord loadLotClearWindow() throws DataExchangeException;

    void saveLotClearTime() throws DataExchangeException;

    DataRecord sendDocuments(DataRecord documents) throws DataExchangeException;

    DataRecord sendDocumentSet(DataRecord documents) throws DataExchangeException;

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
     * The one send call with no result record, so a caller gets nothing back from it.
     */
    void sendItemClears(DataRecord itemClears) throws DataExchangeException;

    /**
     * The one send call with a second argument: a MissingDocumentListener passed along with the
     * request record.
     */
    DataRecord sendLotClearRequest(DataRecord request, MissingDocumentListener listener) throws DataExchangeException;

    DataRecord sendCustomers(DataRecord customers) throws DataExchangeException;
}
