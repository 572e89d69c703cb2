/*
 * Declares the contract of a document exchange engine. It covers queries that return a
 * ResultCursor or DataRecord by date, number, register or status, and per-document operations that
 * take a DataRecord and return its outcome. It also covers configuration reads and lifecycle
 * calls. Per the comments on the service-exchange methods, a service exchange is opened with
 * beginExchange, written through calls such as process or saveReport, kept with commit and closed
 * with endExchange or cancel. The default methods at the end only map other lifecycle names onto
 * abstract ones, so an implementation supplies just the core calls.
 */
package unnamed;

import java.util.ArrayList;

public interface ExchangeEngine extends ExchangeBase {

	boolean isOpen();

	ResultCursor findDocuments(DocumentSource documentSource, CalendarDate fromDate, boolean status) throws DataExchangeException;

	ResultCursor getPendingDocuments() throws DataExchangeException;

	ResultCursor getDocumentsSince(CalendarDate value) throws DataExchangeException;

	DbList getDocumentList(CalendarDate value) throws DataExchangeException;

	ResultCursor getUnsentDocuments() throws DataExchangeException;

	DataRecord findDocument(CalendarDate value, int index, boolean strict) throws DataExchangeException;

	DataRecord findDocumentOfType(CalendarDate value, int index, boolean strict) throws DataExchangeException;

	DbList getConfig() throws DataExchangeException;

	ResultCursor getAllDocuments() throws DataExchangeException;

	ResultCursor getOpenDocuments() throws DataExchangeException;

	ResultCursor getClosedDocuments() throws DataExchangeException;

	ResultCursor getDocumentsByStatus(boolean status) throws DataExchangeException;

	ResultCursor getCancelledDocuments() throws DataExchangeException;

	ResultCursor getReturnDocuments() throws DataExchangeException;

	ResultCursor getDeliveryDocuments() throws DataExchangeException;

	ResultCursor getInvoices() throws DataExchangeException;

	/**
	 * Same kinds of arguments as findDocument, but with the index before the date.
	 */
	DataRecord findDocumentByIndex(int index, CalendarDate value, boolean strict) throws DataExchangeException;

	ResultCursor getPayments() throws DataExchangeException;

	DataRecord findDocumentCopy(CalendarDate value, int index, boolean strict) throws DataExchangeException;

	DataRecord getDocumentById(int index) throws DataExchangeException;

	ResultCursor getDocumentsByCashRegister(int index) throws DataExchangeException;

	ResultCursor getDocumentsToPrint() throws DataExchangeException;

	ResultCursor getDocumentsByNumbers(CalendarDate fromDate, String[] values, boolean b1, boolean b2) throws DataExchangeException;

	ResultCursor getDocumentsInRange(CalendarDate fromDate, CalendarDate toDate, Integer value, int index) throws DataExchangeException;

	DataRecord getDocumentByNumber(Integer number) throws DataExchangeException;

	DataRecord getLastDocument() throws DataExchangeException;

	boolean hasPendingChanges() throws DataExchangeException;
        
        DataRecord findDocumentByIds(int documentId, int documentCategoryId, boolean b1) throws DataExchangeException;

	DataRecord getDocumentByFilter(DocumentFilter filter) throws DataExchangeException;

	ResultCursor getAllPayments() throws DataExchangeException;

	ResultCursor getAllReceipts() throws DataExchangeException;

	ResultCursor getDocumentsAfter(CalendarDate value) throws DataExchangeException;

	ResultCursor getDocumentsBefore(CalendarDate value) throws DataExchangeException;

	DataRecord saveDocument(DataRecord document) throws DataExchangeException;

	DataRecord insertDocument(DataRecord document) throws DataExchangeException;

	DataRecord updateDocument(DataRecord document) throws DataExchangeException;

	DataRecord deleteDocument(DataRecord document) throws DataExchangeException;

	DataRecord storeDocument(DataRecord document) throws DataExchangeException;

	DataRecord confirmDocument(DataRecord document) throws DataExchangeException;

	DataRecord cancelDocument(DataRecord document) throws DataExchangeException;

	void removeDocument(DataRecord document) throws DataExchangeException;

	DataRecord lockDocument(DataRecord document) throws DataExchangeException;

	DataRecord unlockDocument(DataRecord document) throws DataExchangeException;

	/**
	 * ErrorLog.getEntries returns ErrorEntry[], which Java array covariance lets pass here as
	 * ErrorInfo[] because ErrorEntry implements ErrorInfo.
	 */
	void setErrorHistory(ErrorInfo[] value) throws DataExchangeException;

	CalendarDate normalizeDate(CalendarDate value) throws DataExchangeException;

	DataRecord markDocumentSent(DataRecord document) throws DataExchangeException;

	DataRecord markDocumentPrinted(DataRecord docRecord) throws DataExchangeException;

	void resetDocument(DataRecord document) throws DataExchangeException;

	void flagDocument(DataRecord document) throws DataExchangeException;

	DataRecord openDocument(DataRecord document) throws DataExchangeException;

	DataRecord closeDocument(DataRecord document) throws DataExchangeException;

	DataRecord reopenDocument(DataRecord document) throws DataExchangeException;

	DataRecord validateDocument(DataRecord document) throws DataExchangeException;

	DataRecord repairDocument(DataRecord document) throws DataExchangeException;

	DataRecord splitDocument(DataRecord document) throws DataExchangeException;

	DataRecord mergeDocument(DataRecord document) throws DataExchangeException;

	DataRecord copyDocument(DataRecord document) throws DataExchangeException;

	DataRecord convertDocument(DataRecord document) throws DataExchangeException;

	DataRecord transformDocument(DataRecord document) throws DataExchangeException;

	DataRecord prepareDocument(DataRecord document) throws DataExchangeException;

	void finishDocument(DataRecord document) throws DataExchangeException;

	DataRecord applyDocument(DataRecord document) throws DataExchangeException;

	DataRecord reverseDocument(DataRecord document) throws DataExchangeException;

	DataRecord settleDocument(DataRecord document) throws DataExchangeException;

	DbList getConfigRange(CalendarDate fromDate, CalendarDate toDate, int index1, int index2, int index3, boolean strict) throws DataExchangeException;

	DbList getConfigsInRange(CalendarDate value, CalendarDate toDate, int index1, int index2, int index3, boolean strict) throws DataExchangeException;

	DbList getConfigByIds(int index1, int index2, boolean strict) throws DataExchangeException;

	ResultCursor getDocumentsForPeriod(CalendarDate fromDate, int index1, int index2) throws DataExchangeException;

	void setAutoSend(boolean value) throws DataExchangeException;

	/**
	 * Pcm72ExchangeTask calls this right after connect and treats its answer as the real outcome,
	 * because it ignores the errors connect throws.
	 */
	boolean isConnected();

	/**
	 * Declares no checked exception, unlike connect, so callers such as Pcm72ExchangeTask invoke
	 * it without a try block.
	 */
	void reconnect();

	void setLogSink(LogSink value);

	void start();

	void stop();

	void flush();

	void connect() throws ServerException;

	boolean isSynchronized() throws DataExchangeException;

	DataRecord readNextRecord() throws ServerException;

	void sendCommand(String s, int[] ia) throws ServerException;

	void clearCache();

	PrinterService getPrinterService();

	DocumentSet translate(DocumentSet set) throws DataExchangeException;

	ResultCursor getPendingCounters() throws DataExchangeException;

	DataRecord verifyDocument(DataRecord document) throws DataExchangeException;

	DataRecord approveDocument(DataRecord document) throws DataExchangeException;

	DataRecord rejectDocument(DataRecord document) throws DataExchangeException;

	DataRecord archiveDocument(DataRecord document) throws DataExchangeException;

	DataRecord restoreDocument(DataRecord document) throws DataExchangeException;

	DataRecord exportDocument(DataRecord document) throws DataExchangeException;

	int getVersion();

	void notifyDocument(DataRecord document) throws DataExchangeException;

	DataRecord adjustDocument(DataRecord document) throws DataExchangeException;

	DataRecord recalcDocument(DataRecord document) throws DataExchangeException;

	DataRecord formatDocument(DataRecord document) throws DataExchangeException;

	ResultCursor getDocumentsFrom(CalendarDate value) throws DataExchangeException;

	DataRecord resendDocument(DataRecord document) throws DataExchangeException;

	DataRecord duplicateDocument(DataRecord document) throws DataExchangeException;

	DataRecord linkDocument(DataRecord document) throws DataExchangeException;

	ResultCursor getUnprintedDocuments() throws DataExchangeException;

	/**
	 * PcmParamList is an ArrayList<PcmParam>, so an instance of it can be passed here as is.
	 */
	DataRecord applyParameters(ArrayList<PcmParam> parameters) throws DataExchangeException;

	DataRecord processDocument(DataRecord document) throws DataExchangeException;

	ResultCursor getOpenPayments() throws DataExchangeException;

	DataRecord assignDocument(DataRecord document) throws DataExchangeException;

	DataRecord reserveDocument(DataRecord document) throws DataExchangeException;

	DataRecord releaseDocument(DataRecord document) throws DataExchangeException;

	DataRecord fixDocument(DataRecord document) throws DataExchangeException;

	DataRecord checkDocument(DataRecord document) throws DataExchangeException;

	DataRecord stampDocument(DataRecord document) throws DataExchangeException;

	DataRecord signDocument(DataRecord document) throws DataExchangeException;

	DataRecord certifyDocument(DataRecord document) throws DataExchangeException;

	void applyConfig(DbList config) throws Exception;

	String[] getCashRegisterNames() throws DataExchangeException;

	DbList getDefaultConfig() throws DataExchangeException;

	DataRecord queueDocument(DataRecord document) throws DataExchangeException;

	DataRecord dequeueDocument(DataRecord document) throws DataExchangeException;

	DataRecord findDocumentByDate(CalendarDate value) throws DataExchangeException;

	DataRecord findLastDocumentByDate(CalendarDate value) throws DataExchangeException;

	DataRecord findDocumentBySeries(CalendarDate value, int index1, int index2) throws DataExchangeException;

	DataRecord findDocumentByNumber(CalendarDate value, String number) throws DataExchangeException;

	DataRecord findNextDocument(CalendarDate value) throws DataExchangeException;

	DataRecord getCurrentDocument() throws DataExchangeException;

	DataRecord loadDocument(CalendarDate value) throws Exception;

	/**
	 * Connects the engine for a service exchange, when it is not connected.
	 */
	void prepare() throws SetupException;

	/**
	 * The receipt of the criteria for its return at another store (ReceiptImport): Result, and
	 * when true Receipt with its lines DocItems and payments CurrencyInfo.
	 */
	DataRecord findReceipt(StructValue criteria) throws DataExchangeException;

	/** The documents of the criteria's DocNumber (ReceiptImport): Result and Documents. */
	DataRecord findDocumentsByNumber(StructValue criteria) throws DataExchangeException;

	/** The products of the criteria's Barcode (ReceiptImport): ProductExists. */
	DataRecord findProductsByBarcode(StructValue criteria) throws DataExchangeException;

	/**
	 * Begins a service exchange: what it writes stays uncommitted until commit.
	 */
	void beginExchange() throws DataExchangeException;

	/**
	 * Commits what the service exchange wrote so far: a batch (false) or a register's last (true).
	 */
	void commit(boolean last) throws DataExchangeException;

	/**
	 * Ends the service exchange, dropping what it did not commit.
	 */
	void endExchange();

	/**
	 * Stops the service exchange that runs, dropping what it did not commit.
	 */
	void cancel();

	/**
	 * The registers of the database: their numbers (numer) and ids (kasaid).
	 */
	ResultCursor getRegisters() throws DataExchangeException;

	/**
	 * The number of the engine's register.
	 */
	int getPosNumber();

	/**
	 * Runs a remote command on the database.
	 */
	void execute(RemoteCommand command) throws DataExchangeException;

	/**
	 * Runs an exchange request on the database and gives back its result.
	 */
	ResultValue execute(ExchangeRequest request) throws DataExchangeException;

	/**
	 * Writes a formula document of a service export and gives back the record written.
	 */
	StructValue process(DataRecord document) throws DataExchangeException;

	/**
	 * Writes a daily fiscal report of a register (FRSystemNumber, reportTime).
	 */
	void saveReport(DataRecord report) throws DataExchangeException;

	/**
	 * Writes the state document of a station (SystemNumber, posid, DateTime).
	 */
	void saveStationDocument(DataRecord document) throws DataExchangeException;

	/**
	 * The documents of the register kasaid in the period: kind 53 its daily fiscal reports
	 * (FRSystemNumber, reportTime, ReceiptId, PosId), 21 and 92 its receipts, null all its documents.
	 */
	ResultCursor queryDocuments(CalendarDate from, CalendarDate until, Integer kind, int kasaid) throws DataExchangeException;

	/**
	 * Readiness is just the connection state; no separate ready flag is kept.
	 */
	default boolean isReady() {
		return isConnected();
	}

	/**
	 * Alias for start.
	 */
	default void init() {
		start();
	}

	/**
	 * Delegates to endExchange, so any writes of the service exchange not yet passed to commit are
	 * dropped; call commit first to keep them.
	 */
	default void finish() {
		endExchange();
	}

	/**
	 * Alias for stop.
	 */
	default void release() {
		stop();
	}

	/**
	 * Returns the same cursor as getRegisters; no filtering is applied here.
	 */
	default ResultCursor openShiftCursor() throws DataExchangeException {
		return getRegisters();
	}

}
