package unnamed;

/**
 * Takes the POS documents that a service export reads, one callback for each kind: it sends,
 * matches or removes them in the PC-Market database, or skips them.
 */
public interface SyncListener {

    boolean hasReport();

    DataRecord getReport();

    boolean hasDocument();

    DataRecord getDocument();

    SessionHandle newSession(DataRecord context);

    DataRecord processFiscalReport(DataRecord document) throws DataExchangeException;

    DataRecord processFormula(DataRecord document, boolean callFiscaliser) throws DataExchangeException;

    DataRecord dispatchDocument(DataRecord document) throws DataExchangeException;

    void handleStationState(DataRecord document) throws DataExchangeException;

    DataRecord removeInvoice(DataRecord document) throws DataExchangeException;

    void removeReceiptBill(DataRecord document) throws DataExchangeException;

    DataRecord removeFormulaCorrection(DataRecord document) throws DataExchangeException;

    DataRecord removeRefund(DataRecord document) throws DataExchangeException;

    DataRecord skipSale(DataRecord document);

    DataRecord skipReport(DataRecord document);

    DataRecord skipCashier(DataRecord document);

    DataRecord skipDocument(DataRecord document);

    DataRecord skipPayment(DataRecord document);

    DataRecord skipShift(DataRecord document);
}
