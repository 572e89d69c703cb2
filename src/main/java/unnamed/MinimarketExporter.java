/*
 * Implements ExportJob2 by handing each document kind to a DocumentService, and keeps two resume
 * points in the DataStore as epoch-millisecond strings: the document send time and the lot-clear
 * time. loadSendWindow builds a window from the stored send time to the store's current time and
 * remembers its end, which saveSendTime then stores, so consecutive windows join end to start.
 * loadLotClearWindow loads the lot-clear start, sendLotClearRequest can move it forward, and
 * saveLotClearTime writes it back. The static helpers hold the setting format.
 */
package unnamed;

public class MinimarketExporter implements ExportJob2 {
    private DataStore dataStore;
    private DocumentService documentService;
    /**
     * Starts as the construction time and is replaced by TimeUntil in loadSendWindow; saveSendTime
     * without a prior load therefore stores the construction time.
     */
    private CalendarDate sendTime;
    /**
     * Null until loadLotClearWindow runs; saveLotClearTime writes nothing while it is null.
     */
    private CalendarDate lotClearFrom;
    private CalendarDate sendUntil;
    private boolean autoSendEnabled = false;

    @Override // unnamed.ExportJob2
    public boolean isSupported() {
        return true;
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendDocuments(DataRecord dm) throws DataExchangeException {
        return this.documentService.sendDocuments(dm);
    }

    @Override // unnamed.ExportJob2
    public void saveSendTime() throws DataExchangeException {
        writeSendWindow(this.dataStore, this.sendTime);
    }

    @Override // unnamed.ExportJob2
    public DataRecord loadSendWindow() throws DataExchangeException {
        try {
            // keeps the DataException handler reachable for the compiler
            if (false) {
                throw null;
            }
            DataRecord timeWindow = readSendWindow(this.dataStore);
            // Remembering the end lets saveSendTime make it the start of the next window.
            this.sendTime = CalendarDates.fromDate(timeWindow.getDate("TimeUntil"));
            return timeWindow;
        } catch (DataException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendShifts(DataRecord shifts) throws DataExchangeException {
        return this.documentService.sendShifts(shifts);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendReceipts(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendReceipts(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendInvoices(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendInvoices(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendCorrections(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendCorrections(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendShiftReports(DataRecord shifts) throws DataExchangeException {
        return this.documentService.sendShiftReports(shifts);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendBalances(DataRecord balances) throws DataExchangeException {
        return this.documentService.sendBalances(balances);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendCashierClearings(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendCashierClearings(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendCashOperations(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendCashOperations(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendFiscalReports(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendFiscalReports(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendPayments(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendPayments(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendLots(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendLots(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendItems(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendItems(arg);
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendLotClears(DataRecord lotClears) throws DataExchangeException {
        return this.documentService.sendLotClears(lotClears);
    }

    @Override // unnamed.ExportJob2
    public void sendItemClears(DataRecord itemClears) throws DataExchangeException {
        this.documentService.sendItemClears(itemClears);
    }

    @Override // unnamed.ExportJob2
    public void saveLotClearTime() throws DataExchangeException {
        if (this.lotClearFrom != null) {
            writeLotClearWindow(this.dataStore, this.lotClearFrom);
        }
    }

    @Override // unnamed.ExportJob2
    public DataRecord loadLotClearWindow() throws DataExchangeException {
        try {
            // keeps the DataException handler reachable for the compiler
            if (false) {
                throw null;
            }
            DataRecord timeWindow = readLotClearWindow(this.dataStore);
            // sendLotClearRequest compares new lot-clear times against this value, so this load
            // must come first.
            this.lotClearFrom = CalendarDates.fromDate(timeWindow.getDate("TimeFrom"));
            return timeWindow;
        } catch (DataException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    public static DataRecord readSendWindow(DataStore dataStore) throws DataExchangeException {
        String timeStr = dataStore.getSetting("MinimarketDocSendTime");
        Long lTime = new Long(0L);
        // An empty setting gives 0, so the first window starts at the epoch; a stored "5000" gives
        // TimeFrom 5000 ms after it. Non-numeric text throws NumberFormatException from the Long
        // constructor.
        if (timeStr.length() > 0) {
            lTime = new Long(timeStr);
        }
        CalendarDate timeFrom = CalendarDates.fromMillis(lTime.longValue());
        // The end comes from dataStore.getCurrentTime rather than CalendarDates.now.
        CalendarDate timeUntil = dataStore.getCurrentTime();
        StructValue st = new StructValue();
        st.setDate("TimeFrom", timeFrom.toDate());
        st.setDate("TimeUntil", timeUntil.toDate());
        return st;
    }

    public static void writeSendWindow(DataStore dataStore, CalendarDate timeUntil) throws DataExchangeException {
        // Stores epoch milliseconds in decimal, the form readSendWindow and readLotClearWindow
        // parse back.
        dataStore.setSetting("MinimarketDocSendTime", new String(new Long(timeUntil.toDate().getTime()).toString()));
    }

    public static DataRecord readLotClearWindow(DataStore dataStore) throws DataExchangeException {
        String timeStr = dataStore.getSetting("MinimarketLotClearSendTime");
        Long lTime = new Long(0L);
        // Same rule as readSendWindow, an empty setting meaning the epoch; this window has no end
        // time.
        if (timeStr.length() > 0) {
            lTime = new Long(timeStr);
        }
        CalendarDate timeFrom = CalendarDates.fromMillis(lTime.longValue());
        StructValue st = new StructValue();
        st.setDate("TimeFrom", timeFrom.toDate());
        return st;
    }

    public static void writeLotClearWindow(DataStore dataStore, CalendarDate timeFrom) throws DataExchangeException {
        dataStore.setSetting("MinimarketLotClearSendTime", new String(new Long(timeFrom.toDate().getTime()).toString()));
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendLotClearRequest(DataRecord mkRequest, MissingDocumentListener missingDocumentListener) throws DataExchangeException {
        try {
            Object obj = null;
            DataRecord resp = this.documentService.sendLotClearRequest(mkRequest);
            // When BrakujacyDokument is set, the listener gets the response's PosId and ReceiptId
            // and lotClearFrom stays where it was.
            if (resp.getBoolean("BrakujacyDokument")) {
                missingDocumentListener.onMissingDocument(resp.getInteger("PosId"), resp.getInteger("ReceiptId"));
                return resp;
            }
            DbList lotClearsAndShifts = mkRequest.getList("LotClears");
            // Only the last LotClears entry is checked; an empty list throws, which is rethrown as
            // DataExchangeException.
            DataRecord lastLotClear = (DataRecord) lotClearsAndShifts.get(lotClearsAndShifts.size() - 1);
            CalendarDate lastLotClearTime = CalendarDates.fromDate(lastLotClear.getDate("LastUpdate"));
            // Moves lotClearFrom only forward, so an older last entry leaves it unchanged.
            if (lastLotClearTime.compareTo(this.lotClearFrom) > 0) {
                this.lotClearFrom = lastLotClearTime;
            }
            return resp;
        } catch (Throwable e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    @Override // unnamed.ExportJob2
    public boolean isAutoSendEnabled() {
        return this.autoSendEnabled;
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendDocumentSet(DataRecord dm) throws DataExchangeException {
        try {
            return this.documentService.sendDocumentSet(dm);
        } catch (Throwable ex) {
            throw new DataExchangeException(ex.getMessage(), ex);
        }
    }

    MinimarketExporter(DataStore dataStore, DocumentService documentService, boolean autoSend, CalendarDate sendUntil) {
        this.dataStore = dataStore;
        this.documentService = documentService;
        this.autoSendEnabled = autoSend;
        this.sendUntil = sendUntil;
        this.sendTime = CalendarDates.now();
    }

    @Override // unnamed.ExportJob2
    public CalendarDate getSendUntil() {
        return this.sendUntil;
    }

    @Override // unnamed.ExportJob2
    public DataRecord sendCustomers(DataRecord arg) throws DataExchangeException {
        return this.documentService.sendCustomers(arg);
    }
}
