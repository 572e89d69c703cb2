package unnamed;

/**
 * A record could not be saved in the register's store.
 */
public class RecordStoreException extends Exception {

    public RecordStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
