package unnamed;

/**
 * Sends the rows of a cursor to the head office within an export window (FifoDocumentSender).
 */
public interface ExportProcessor {

    boolean isActive();

    ExportWindow getExportWindow();

    DataRecord process(DataRecord arg, ResultCursor cursor) throws DataExchangeException;
}
