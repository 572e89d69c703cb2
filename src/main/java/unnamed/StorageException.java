package unnamed;

/**
 * A record of the register could not be read from or written to its storage.
 */
public class StorageException extends Exception {

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
