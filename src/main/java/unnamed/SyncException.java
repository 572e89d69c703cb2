package unnamed;

/**
 * A service export stopped: the operator cancelled it, its thread was interrupted or a record
 * could not be read (DataException). It is a SetupException, so that an engine's prepare, which
 * a task's start passes on as TaskStartException, can fail with the exchange's DataExchangeException
 * (ServiceExportTask catches that before SetupException).
 */
public class SyncException extends SetupException {

    public SyncException(String message) {
        super(message, null);
    }

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
