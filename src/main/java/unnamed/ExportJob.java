package unnamed;

/**
 * A service export that loads its documents itself and then hands them to one sync
 * (ServiceExportTask.runJob).
 */
interface ExportJob {

    String getTitle();

    default String getName() {
        return getTitle();
    }

    /** Loads the documents of the register with that id in the PC-Market database. */
    void loadReports(int cashRegisterId) throws DataExchangeException;

    FiscalDocumentSync prepareExport();

    default FiscalDocumentSync createSync() {
        return prepareExport();
    }

    String getResultMessage();

    default String getSummary() {
        return getResultMessage();
    }

    default void process(Integer cashRegisterId) throws DataExchangeException {
        loadReports(cashRegisterId);
    }

}
