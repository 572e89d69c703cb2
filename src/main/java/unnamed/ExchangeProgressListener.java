package unnamed;

/**
 * Receives the progress of the data exchange: exported documents, imported tables and the
 * positions reached in the three source tables.
 */
public interface ExchangeProgressListener {

    /** One more document of the type exported. */
    void incrementReceiptCounter(ExportDocumentType documentType);

    default void onDocumentCount(ExportDocumentType documentType) {
        incrementReceiptCounter(documentType);
    }

    /** The rows of the table imported so far. */
    void setProductCounter(ImportTable table, int count);

    default void onProductCount(ImportTable table, int count) {
        setProductCounter(table, count);
    }

    void setTotal0(Integer count);

    void setTotal1(Integer count);

    void setTotal2(Integer count);

    void resetCounters();

    void onStarted();

    void onStopped();
}
