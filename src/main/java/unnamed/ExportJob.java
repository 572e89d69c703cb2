package unnamed;

/**
 * A service export that loads its documents itself and then hands them to one sync
 * (ServiceExportTask.runJob).
 */
interface ExportJob {

    String getTitle();

    /** Loads the documents of the register with that id in the PC-Market database. */
    void loadReports(int cashRegisterId) throws DataExchangeException;

    FiscalDocumentSync prepareExport();

    String getResultMessage();

    default String getName() {
        return getTitle();
    }

    default void process(Integer cashRegisterId) throws DataExchangeException {
        loadReports(cashRegisterId);
    }

    default FiscalDocumentSync createSync() {
        return prepareExport();
    }

    default String getSummary() {
        return getResultMessage();
    }
}
