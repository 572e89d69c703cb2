/*
 * Sends document items from a ResultCursor to the DocumentService in batches of at most
 * maxBatchSize, after filling the request's PosNumber, PosType and ShopNo from the device
 * registered under its PosId. Items with a blank productextid are dropped before each send. After
 * each sent batch the newest LotLastUpdate is saved through SyncTimes under the export window's
 * id, so the stored time only moves forward. setPosDevices, setExportWindow, setDataStore and
 * setLogSink supply the state that process reads.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FifoDocumentSender implements ExportProcessor {
    static String fifoTimeKey = "FifoTime";
    /**
     * Shared by all instances, being static and not final; readBatch rejects values of 0 or below.
     */
    static int maxBatchSize = 50;
    DocumentService documentService;
    LogSink logSink = null;
    private ExportWindow exportWindow = null;
    private boolean active = false;
    private boolean paused = false;
    private Map<Integer, PosDevice> posDevicesById = new HashMap<>();
    private Integer backOfficeNo = null;
    private long lastSentTime = 0;
    DataStore dataStore;

    FifoDocumentSender(DocumentService documentService) {
        this.documentService = documentService;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public ExportWindow getExportWindow() {
        return this.exportWindow;
    }

    @Override
    public DataRecord process(DataRecord arg, ResultCursor cursor) throws DataExchangeException {
        DataRecord result = new StructValue();
        StructValue exportData = RecordListFactory.toStruct(arg);
        try {
            // An unknown PosId logs an error and sends nothing, but the cursor is still closed and
            // an empty result returned.
            if (fillPosInfo(exportData, "PosId", "PosNumber", "PosType", "ShopNo")) {
                while (cursor.hasNext()) {
                    // Keys run 1..n within each batch; a ConcurrentHashMap lets the loop below
                    // remove entries while iterating its key set.
                    ConcurrentHashMap<Integer, StructValue> buffer = readBatch(cursor, maxBatchSize);
                    Iterator<Integer> docNos = buffer.keySet().iterator();
                    while (docNos.hasNext()) {
                        Integer docNo = docNos.next();
                        StructValue item = buffer.get(docNo);
                        if (!hasProductExtId(item)) {
                            buffer.remove(docNo);
                        }
                    }
                    // A batch emptied by filtering is skipped along with its time update.
                    // ConcurrentHashMap values have no defined order, so DocItems need not follow
                    // cursor order.
                    if (buffer.size() > 0) {
                        exportData.setList("DocItems", toDocItemsStruct(buffer.values()));
                        this.documentService.sendDocItems(exportData);
                        // Saved only after sendDocItems returns, so a failed send leaves the
                        // stored time unchanged.
                        updateLastUpdate(buffer.values(), "LotLastUpdate");
                    }
                }
            }
            cursor.close();
            return result;
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    void setExportWindow(ExportWindow exportWindow) {
        this.exportWindow = exportWindow;
        // Seeds lastSentTime from the window start, so only later item times are ever saved.
        this.lastSentTime = exportWindow.getStartTime().toDate().getTime();
    }

    void setActive(boolean active) {
        this.active = active;
    }

    void setLogSink(LogSink logSink) {
        this.logSink = logSink;
    }

    void setDataStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    void setPosDevices(List<PosDevice> posDevices, Integer backOfficeNo) {
        // Rebuilds the lookup from scratch; a repeated posId keeps the last device. backOfficeNo
        // must be non-null if any device is MinimarketBackOffice, since fillPosInfo unboxes it.
        this.backOfficeNo = backOfficeNo;
        this.posDevicesById.clear();
        Iterator<PosDevice> devices = posDevices.iterator();
        while (devices.hasNext()) {
            PosDevice posDev = devices.next();
            this.posDevicesById.put(Integer.valueOf(posDev.getPosId()), posDev);
        }
    }

    private boolean fillPosInfo(StructValue data, String posNoField, String posNumberField, String posTypeField, String shopNoField) {
        int posNo = data.getInteger(posNoField);
        PosDevice posDev = this.posDevicesById.get(Integer.valueOf(posNo));
        if (posDev != null) {
            data.setInteger(posNumberField, Integer.valueOf(posDev.getPosNumber()));
            data.setInteger(posTypeField, Integer.valueOf(PosTypeCodes.toCode(posDev.getPosType())));
            data.setInteger(shopNoField, Integer.valueOf(posDev.getPosType() == PosType.MinimarketBackOffice ? this.backOfficeNo.intValue() : 0));
            return true;
        }
        this.logSink.log(DialogField.ERROR, "Brak informacji o drukarce z posid = " + posNo + ". Dokument nie może być wysłany.");
        return false;
    }

    private boolean hasProductExtId(StructValue item) {
        boolean have = true;
        if (true) {
            String val = item.getString("productextid");
            // Null, "" and "  " all count as missing.
            have = val != null && val.trim().length() != 0;
        }
        return have;
    }

    private TypedList toDocItemsStruct(Collection<StructValue> colDataRecord) {
        TypedList result = new TypedList(DbType.STRUCT);
        for (DataRecord item : colDataRecord) {
            result.add(item);
        }
        return result;
    }

    private long updateLastUpdate(Collection<StructValue> lots, String timeField) throws DataExchangeException, DataException2 {
        long max = 0;
        for (DataRecord i : lots) {
            long lastupdate = i.getDate(timeField).getTime();
            max = lastupdate > max ? lastupdate : max;
        }
        // With lastSentTime 1000, a batch maximum of 1500 is saved and becomes lastSentTime; a
        // later maximum of 1200 saves nothing.
        if (max > this.lastSentTime) {
            SyncTimes.save(this.dataStore, max, this.exportWindow.getId(), fifoTimeKey);
            this.lastSentTime = max;
        }
        return this.lastSentTime;
    }

    private ConcurrentHashMap<Integer, StructValue> readBatch(ResultCursor cursor, int maxSize) throws DataException2 {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Paramert maxSize musi być większy od zera");
        }
        ConcurrentHashMap<Integer, StructValue> result = new ConcurrentHashMap<>();
        while (cursor.hasNext() && result.size() < maxSize) {
            result.put(Integer.valueOf(result.size() + 1), RecordListFactory.toStruct(cursor.next()));
        }
        return result;
    }
}
