package unnamed;

/**
 * A read of the POS Premium database failed.
 */
public class PosDbException extends Exception {

    public PosDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
