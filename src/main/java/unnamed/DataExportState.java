/*
 * Tracks export progress of receipts, fiscal daily reports, cashier clearings and Rcp times for
 * one POS device, keeping each resume point as a string setting in the DataStore. initPosDevice
 * loads the per-device values from keys prefixed with the posId, and the to...Range methods turn
 * them into range records. While exportStarted is false the update methods only raise in-memory
 * maxima, which recordPosExport stages in exportEntries and saveExportEntries writes back. Once it
 * is true they write each new resume point at once. Cashier-clearing progress uses keys without a
 * posId and is written by updateCashierClearing.
 */
package unnamed;

import java.util.HashMap;

public class DataExportState {
    /**
     * Lower time bound for cashier clearings, null until a stored setting parses;
     * updateCashierClearing sets it one millisecond past any newer clearing time and stores the
     * same value.
     */
    private CalendarDate clearingLastUpdate = null;
    /**
     * False means the update methods collect maxima in memory and the ranges start one number
     * later. True means the update methods write resume points to the store at once.
     */
    private boolean exportStarted = false;
    private boolean customerAdded = false;
    private boolean customerUpdated = false;
    private boolean fiscalDailyPending;
    private final String firstDokKey = "cashierClearingFirstDokToExport";
    private final String lastUpdateKey = "cashierClearingLastUpdate";
    private int cashierSysNo = 0;
    private DataStore dataStore = null;
    /**
     * This field, receiptSysNoMax and receiptLastUpdateMax are running maxima seeded from the
     * stored start values in initPosDevice; the update methods only ever raise them.
     */
    private int fiscalDailySysNoMax;
    private int receiptSysNoMax;
    private long receiptLastUpdateMax;
    private boolean exportFinished = false;
    private int fiscalDailyStartSysNo;
    private int receiptStartSysNo;
    private long receiptStartTime;
    private boolean dailyReportSent = false;
    private boolean syncRequired;
    private int posId;
    private boolean lotsExported;
    private boolean itemsExported;
    private boolean receiptDataSent = false;
    /**
     * Must be true before initPosDevice runs for receiptStartTime and receiptLastUpdateMax to be
     * read; the constructor calls initPosDevice while it is still false, so both stay 0 until
     * initPosDevice runs again.
     */
    private boolean lastUpdateEnabled = false;
    private boolean clearingRequested = false;
    /**
     * Per-POS snapshots keyed by posId; a later snapshot for the same posId replaces the earlier
     * one, and nothing here removes entries.
     */
    private HashMap<Integer, ExportEntry> exportEntries = new HashMap<>();
    PosDevice posDevice = null;
    private boolean receiptsPending = false;
    private CalendarDate rcpDateStart = null;
    private boolean rcpDone = false;
    private boolean rcpDateReady = false;

    public boolean hasCustomerChanges() {
        return this.customerAdded || this.customerUpdated;
    }

    public DataRecord toCustomerChanges() {
        StructValue res = new StructValue();
        res.setBoolean("CustomerAdded", Boolean.valueOf(this.customerAdded));
        res.setBoolean("CustomerUpdated", Boolean.valueOf(this.customerUpdated));
        return res;
    }

    public boolean isFiscalDailyPending() {
        return this.fiscalDailyPending;
    }

    public DataRecord toFiscalDailyRange() {
        StructValue range = new StructValue();
        // Before export starts, a stored 40 gives FRDailySysNoFrom 41; once started, it gives 40
        // itself. The upper bound is always -1.
        range.setInteger("FRDailySysNoFrom", Integer.valueOf(this.fiscalDailyStartSysNo + (this.exportStarted ? 0 : 1)));
        range.setInteger("FRDailySysNoUntil", -1);
        return range;
    }

    public boolean isDailyReportSent() {
        return this.dailyReportSent;
    }

    public DataRecord toSysNoRange() {
        StructValue range = new StructValue();
        // Same rule: a stored 100 gives 101 before export starts and 100 after. LastUpdateFrom is
        // added only with last-update tracking enabled.
        range.setInteger("SysNoFrom", Integer.valueOf(this.receiptStartSysNo + (this.exportStarted ? 0 : 1)));
        range.setInteger("SysNoUntil", -1);
        if (isLastUpdateEnabled()) {
            range.setDate("LastUpdateFrom", CalendarDates.fromMillis(this.receiptStartTime).toDate());
        }
        return range;
    }

    public boolean isSyncRequired() {
        return this.syncRequired;
    }

    public void setExportStarted(boolean value) {
        this.exportStarted = value;
    }

    public void setFiscalDailyPending(boolean value) {
        this.fiscalDailyPending = value;
    }

    public void setSyncRequired(boolean value) {
        this.syncRequired = value;
    }

    public void setLotsExported(boolean lotsExported) {
        this.lotsExported = lotsExported;
    }

    public void setItemsExported(boolean itemsExported) {
        this.itemsExported = itemsExported;
    }

    public DataRecord toCashierClearingRange() throws DataExchangeException {
        StructValue range = new StructValue();
        this.cashierSysNo = readIntSetting("cashierClearingFirstDokToExport");
        String timeSetting = this.dataStore.getSetting("cashierClearingLastUpdate");
        // An empty setting, or one that fails to parse (the error is only printed), leaves
        // clearingLastUpdate at its earlier value; CCTimeFrom is then omitted only if that value
        // is null.
        if (timeSetting.length() > 0) {
            try {
                this.clearingLastUpdate = CalendarDates.parse("yyyy-MM-dd HH:mm:ss.SSS", timeSetting);
            } catch (DescriptorParseException e) {
                e.printStackTrace();
            }
        }
        range.setInteger("CCSysNoFrom", Integer.valueOf(this.cashierSysNo));
        if (this.clearingLastUpdate != null) {
            range.setDate("CCTimeFrom", this.clearingLastUpdate.toDate());
        }
        return range;
    }

    public boolean isLotsExported() {
        return this.lotsExported;
    }

    public boolean isItemsExported() {
        return this.itemsExported;
    }

    public boolean isClearingRequested() {
        return this.clearingRequested;
    }

    boolean isExportFinished() {
        return this.exportFinished;
    }

    boolean isReceiptDataSent() {
        return this.receiptDataSent;
    }

    boolean isLastUpdateEnabled() {
        return this.lastUpdateEnabled;
    }

    boolean isReceiptsPending() {
        return this.receiptsPending;
    }

    DataRecord toRcpDateStart() {
        StructValue range = new StructValue();
        range.setDate("RcpDateStart", this.rcpDateStart.toDate());
        return range;
    }

    public boolean isRcpDone() {
        return this.rcpDone;
    }

    public boolean isRcpDateReady() {
        return this.rcpDateReady;
    }

    void setCustomerAdded(boolean value) {
        this.customerAdded = value;
    }

    void setCustomerUpdated(boolean value) {
        this.customerUpdated = value;
    }

    void setDailyReportSent(boolean flag) {
        this.dailyReportSent = flag;
    }

    void setReceiptDataSent(boolean flag) {
        this.receiptDataSent = flag;
    }

    void setLastUpdateEnabled(boolean flag) {
        this.lastUpdateEnabled = flag;
    }

    void setClearingRequested(boolean flag) {
        this.clearingRequested = flag;
    }

    public void setReceiptsPending(boolean value) {
        this.receiptsPending = value;
    }

    void setExportFinished(boolean flag) {
        this.exportFinished = flag;
    }

    public void setRcpDone(boolean flag) {
        this.rcpDone = flag;
    }

    public void setRcpDateReady(boolean flag) {
        this.rcpDateReady = flag;
    }

    private int readIntSetting(String key) throws DataExchangeException {
        int res = 0;
        String stringVal = this.dataStore.getSetting(key);
        // A missing value is stored as "0" so the key exists afterwards, and 0 is returned; other
        // text must be a decimal int, or Integer.parseInt throws NumberFormatException.
        if (stringVal.equals("")) {
            this.dataStore.setSetting(key, "0");
            stringVal = "0";
        }
        return Integer.parseInt(stringVal);
    }

    private CalendarDate readTimeSetting(String key) throws DataExchangeException {
        String stringVal = this.dataStore.getSetting(key);
        // A missing time becomes the current time and is stored, so a first export starts from
        // when the setting was first read, not from the epoch; text not matching the pattern
        // becomes a DataExchangeException.
        if (stringVal.equals("")) {
            stringVal = CalendarDates.now().format("yyyy-MM-dd HH:mm:ss.SSS");
            this.dataStore.setSetting(key, stringVal);
        }
        try {
            CalendarDate settingTime = CalendarDates.parse("yyyy-MM-dd HH:mm:ss.SSS", stringVal);
            settingTime.setPrecision(2);
            return settingTime;
        } catch (DescriptorParseException e) {
            throw new DataExchangeException("Błąd konwersji czasu odczytanego z bazy: " + stringVal, e);
        }
    }

    void updateCashierClearing(DataRecord setData) throws DataExchangeException {
        try {
            // keeps the DataException handler reachable for the compiler
            if (false) {
                throw null;
            }
            int cChCsl = 0;
            int ccSysId = setData.getInteger("CCSysId");
            CalendarDate cChLupd = CalendarDates.fromDate(setData.getDate("update"));
            // With cashierSysNo 10, CCSysId 10 stores 11 and sets cashierSysNo to 11, while a
            // later CCSysId 9 changes nothing.
            if (ccSysId >= this.cashierSysNo) {
                this.dataStore.setSetting("cashierClearingFirstDokToExport", String.valueOf(ccSysId + 1));
                cChCsl = ccSysId + 1;
                this.cashierSysNo = cChCsl;
            }
            // An update of 12:00:00.000 is saved as 12:00:00.001, so the kept value is strictly
            // later than every clearing already processed.
            if (this.clearingLastUpdate == null || cChLupd.compareTo(this.clearingLastUpdate) > 0) {
                CalendarDate ccLu = CalendarDates.fromMillis(cChLupd.toDate().getTime() + 1);
                this.dataStore.setSetting("cashierClearingLastUpdate", ccLu.format("yyyy-MM-dd HH:mm:ss.SSS"));
                this.clearingLastUpdate = ccLu;
            }
        } catch (DataException e) {
            throw new DataExchangeException("DataExchange nie można pobrać wartości licznika paragonu", e);
        }
    }

    void applyDocumentWithDefaults(ExchangeEngine engine, DataRecord record) {
        applyDocument(engine, record, null, null);
    }

    void applyDocument(ExchangeEngine engine, DataRecord setData, String sysIdKey, String lastUpdateKey) {
    }

    void updateFiscalDaily(DataRecord setData) throws DataExchangeException {
        try {
            // keeps the DataException handler reachable for the compiler
            if (false) {
                throw null;
            }
            int sysNo = setData.getInteger("FRSystemNumber");
            // Before export starts, a number only raises fiscalDailySysNoMax; afterwards it is
            // written at once. Numbers of 0 or below are ignored in both modes.
            if (sysNo > 0 && !this.exportStarted) {
                this.fiscalDailySysNoMax = sysNo > this.fiscalDailySysNoMax ? sysNo : this.fiscalDailySysNoMax;
            } else if (sysNo > 0 && this.exportStarted) {
                // Written without comparing to earlier values, so the last record handled decides:
                // posId 3 and FRSystemNumber 57 store "58" under
                // "3_fiscalDailyReportFirstDokToExport".
                this.dataStore.setSetting(String.valueOf(this.posId) + "_fiscalDailyReportFirstDokToExport", String.valueOf(sysNo + 1));
            }
        } catch (DataException e) {
            throw new DataExchangeException("DataExchange nie można pobrać wartości licznika raportu fiskalnego", e);
        }
    }

    void recordPosExport(int posId) throws DataExchangeException {
        // Only the device set by initPosDevice can be staged. The snapshot reads rcpDateStart, so
        // initPosDevice or updateRcpLastUpdate must have set it.
        if (this.posId != posId) {
            throw new DataExchangeException("Dataexchange żądane zakończenia exportu danych z drukarki - numery są różne");
        }
        this.exportEntries.put(Integer.valueOf(posId), new ExportEntry(this.receiptSysNoMax, this.fiscalDailySysNoMax, this.receiptLastUpdateMax, this.rcpDateStart.toDate().getTime()));
    }

    static String errorDocumentKey(int deviceId) {
        return String.valueOf(deviceId) + "_ErrorDocumentId";
    }

    void updateReceiptState(DataRecord setData) throws DataExchangeException {
        int sysNo = RecordValues.getInt(setData, "SystemNumber");
        long lastUpdate = RecordValues.getCalendarDate(setData, "LastUpdate").toDate().getTime();
        // The first two branches need a positive SystemNumber; the last-update branch below does
        // not check it.
        if (sysNo > 0 && !this.exportStarted) {
            this.receiptSysNoMax = sysNo > this.receiptSysNoMax ? sysNo : this.receiptSysNoMax;
            this.receiptLastUpdateMax = lastUpdate > this.receiptLastUpdateMax ? lastUpdate : this.receiptLastUpdateMax;
        }
        // With a maximum of 100, SystemNumber 105 stores "106" and raises the maximum to 105,
        // while 103 then changes nothing.
        if (sysNo > 0 && this.exportStarted && sysNo >= this.receiptSysNoMax) {
            this.receiptSysNoMax = sysNo;
            String key = String.valueOf(String.valueOf(this.posId)) + "_" + "systemNumberFirstReceiptToExport";
            this.dataStore.setSetting(key, String.valueOf(sysNo + 1));
        }
        // Written only when strictly newer than receiptLastUpdateMax, in the pattern
        // readTimeSetting parses back.
        if (this.exportStarted && isLastUpdateEnabled() && lastUpdate > this.receiptLastUpdateMax) {
            String key2 = String.valueOf(String.valueOf(this.posId)) + "_" + "ExportReceiptLastUpdate";
            String lastTime = CalendarDates.fromMillis(lastUpdate).format("yyyy-MM-dd HH:mm:ss.SSS");
            this.dataStore.setSetting(key2, lastTime);
            this.receiptLastUpdateMax = lastUpdate;
        }
    }

    void initPosDevice(PosDevice posDevice) throws DataExchangeException {
        int posDeviceNo = posDevice.getPosId();
        this.posDevice = posDevice;
        this.posId = posDevice.getPosId();
        // Keys look like "2_fiscalDailyReportFirstDokToExport"; readIntSetting creates a missing
        // key as "0".
        this.fiscalDailyStartSysNo = readIntSetting(String.valueOf(String.valueOf(posDeviceNo)) + "_" + "fiscalDailyReportFirstDokToExport");
        this.receiptStartSysNo = readIntSetting(String.valueOf(String.valueOf(posDeviceNo)) + "_" + "systemNumberFirstReceiptToExport");
        this.receiptSysNoMax = this.receiptStartSysNo;
        this.fiscalDailySysNoMax = this.fiscalDailyStartSysNo;
        if (isLastUpdateEnabled()) {
            this.receiptStartTime = readTimeSetting(String.valueOf(String.valueOf(posDeviceNo)) + "_" + "ExportReceiptLastUpdate").toDate().getTime();
            this.receiptLastUpdateMax = this.receiptStartTime;
        }
        this.rcpDateStart = readTimeSetting(String.valueOf(String.valueOf(posDeviceNo)) + "_" + "ExportRcpLastUpdate");
    }

    void updateRcpLastUpdate(DataRecord setData) throws DataExchangeException {
        // Replaces rcpDateStart without comparing and stores it at once, whether or not export has
        // started.
        this.rcpDateStart = RecordValues.getCalendarDate(setData, "LastUpdate");
        String lastTime = this.rcpDateStart.format("yyyy-MM-dd HH:mm:ss.SSS");
        String key = String.valueOf(String.valueOf(this.posId)) + "_" + "ExportRcpLastUpdate";
        this.dataStore.setSetting(key, lastTime);
    }

    public void saveExportEntries() throws DataExchangeException {
        // Each entry writes its snapshot values as they are; since entries are never removed,
        // calling this again rewrites the same values.
        for (Integer stationId : this.exportEntries.keySet()) {
            int stationNo = stationId.intValue();
            ExportEntry exportEntry = this.exportEntries.get(Integer.valueOf(stationNo));
            this.dataStore.setSetting(String.valueOf(String.valueOf(stationNo)) + "_" + "systemNumberFirstReceiptToExport", String.valueOf(exportEntry.receiptSysNo));
            this.dataStore.setSetting(String.valueOf(String.valueOf(stationNo)) + "_" + "fiscalDailyReportFirstDokToExport", String.valueOf(exportEntry.fiscalDailySysNo));
            if (isLastUpdateEnabled()) {
                String lastTime = CalendarDates.fromMillis(exportEntry.receiptLastUpdate).format("yyyy-MM-dd HH:mm:ss.SSS");
                this.dataStore.setSetting(String.valueOf(String.valueOf(stationNo)) + "_" + "ExportReceiptLastUpdate", lastTime);
            }
            // Written only when this object's rcpDateStart is set, but the value used is the
            // entry's own snapshot.
            if (this.rcpDateStart != null) {
                String lastTime2 = CalendarDates.fromMillis(exportEntry.rcpLastUpdate).format("yyyy-MM-dd HH:mm:ss.SSS");
                this.dataStore.setSetting(String.valueOf(String.valueOf(stationNo)) + "_" + "ExportRcpLastUpdate", lastTime2);
            }
        }
    }

    public boolean hasPendingExport() {
        return false;
    }

    public boolean hasPendingReceipts() {
        return false;
    }

    DataExportState(DataStore dataStore, PosDevice[] posDevices) throws DataExchangeException {
        this.dataStore = dataStore;
        if (posDevices == null) {
            throw new DataExchangeException("DataExchange Tablica drukarek pos premium jest pusta");
        }
        // Only the first device is initialised; an empty array leaves posId at 0 and rcpDateStart
        // null, while a null array throws.
        if (posDevices.length > 0) {
            initPosDevice(posDevices[0]);
        }
        this.cashierSysNo = readIntSetting("cashierClearingFirstDokToExport");
        String timeSetting = this.dataStore.getSetting("cashierClearingLastUpdate");
        if (timeSetting.length() > 0) {
            try {
                this.clearingLastUpdate = CalendarDates.parse("yyyy-MM-dd HH:mm:ss.SSS", timeSetting);
            } catch (DescriptorParseException e) {
                e.printStackTrace();
            }
        }
    }
}
