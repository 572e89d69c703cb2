package unnamed;

/**
 * Receives the progress of the data exchange: exported documents, imported tables and the
 * positions reached in the three source tables.
 */
public interface ExchangeProgressListener {

    void incrementReceiptCounter(ExportDocumentType documentType);

    void setProductCounter(ImportTable table, int count);

    void setTotal0(Integer count);

    void setTotal1(Integer count);

    void setTotal2(Integer count);

    void resetCounters();

    void onStarted();

    void onStopped();
}
