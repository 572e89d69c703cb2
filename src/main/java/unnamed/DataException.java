package unnamed;

/**
 * A category or other catalogue record could not be read or written; a service export that meets
 * one stops (FiscalDocumentSync).
 */
public class DataException extends SyncException {

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
