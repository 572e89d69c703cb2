package unnamed;

/**
 * A service export stopped: the operator cancelled it, its thread was interrupted or a record
 * could not be read (DataException).
 */
public class SyncException extends Exception {

    public SyncException(String message) {
        super(message);
    }

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
